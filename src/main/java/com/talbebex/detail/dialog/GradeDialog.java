/*
 * Confirmation dialog for a rating: the title embeds the rating given beforehand, confirm hands
 * off to a BtnClickListener, and cancel only closes the dialog.
 */
package com.talbebex.detail.dialog;

import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;

/**
 * Asks to confirm a rating (on the 10-point scale) before it is sent.
 */
public class GradeDialog extends PaySuccessDialog {

    public interface BtnClickListener {
        void postGrade();
    }

    private String rating;

    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    protected String defaultTitle() {
        // The rating must be set before the view is bound, because the base class reads the title
        // only once, in afterBindView.
        return getString(R.string.detail_grade_confirm, rating);
    }

    public void setBtnClickListener(final BtnClickListener btnClickListener) {
        // Registering this listener also makes the base class show its cancel button, and
        // postGrade runs before the base class dismisses the dialog.
        setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                btnClickListener.postGrade();
            }

            @Override
            public void cancel() {
            }
        });
    }
}
