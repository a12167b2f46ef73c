/*
 * Connects the question-detail screen's layout to its activity. bind looks up each required view
 * id in the source through the finder, casts it into the matching field of the target, and gives
 * each clickable view a listener that forwards to the target's single onClick. unbind nulls the
 * same eight fields, so the activity no longer holds those views; the click listeners stay
 * attached to the views themselves.
 */
package com.talbebex.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class QuestionDetialActivity$$ViewBinder<T extends QuestionDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field and method for the error the finder raises when the
        // id is absent from the source, so a layout without any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.rv_question_list, "field 'mRvQuestionList'");
        target.mRvQuestionList = finder.castView(view, R.id.rv_question_list, "field 'mRvQuestionList'");
        view = finder.findRequiredView(source, R.id.input_view, "field 'mInputView' and method 'onClick'");
        target.mInputView = finder.castView(view, R.id.input_view, "field 'mInputView'");
        // The debouncing wrapper filters out rapid repeated clicks before doClick runs, so a
        // double tap on the input reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onClick'");
        target.mIvSwitch = finder.castView(view, R.id.iv_switch, "field 'mIvSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
        target.mEmojiLayout = finder.castView(view, R.id.emoji_layout, "field 'mEmojiLayout'");
        view = finder.findRequiredView(source, R.id.trans_view, "field 'mTransView' and method 'onClick'");
        // The field is declared as a plain View, so the found view is stored without a cast.
        target.mTransView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.input_root, "field 'mInputRoot'");
        target.mInputRoot = finder.castView(view, R.id.input_root, "field 'mInputRoot'");
        view = finder.findRequiredView(source, R.id.btn_right_second, "field 'btnRightSecond' and method 'onClick'");
        target.btnRightSecond = finder.castView(view, R.id.btn_right_second, "field 'btnRightSecond'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button and the root container get only a click listener and no field, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cl_detial_root, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared here; the listeners set in bind still reference the target through
     * their closures.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mRvQuestionList = null;
        target.mInputView = null;
        target.mIvSwitch = null;
        target.mEmojiLayout = null;
        target.mTransView = null;
        target.mInputRoot = null;
        target.btnRightSecond = null;
    }
}
