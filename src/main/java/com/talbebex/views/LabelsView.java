/*
 * Fills the wrapping layout it extends with one TextView per string, each tagged with its list
 * index, and listens to all of them itself. Selection is kept only in each label's own selected
 * flag, which the label's colour list and background can draw from. setLabels discards that state
 * along with the old labels.
 */
package com.talbebex.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talbebex.R;

import java.util.List;

/**
 * Tappable text labels that wrap onto as many lines as they need. A tap selects a label (or
 * unselects it when tapped again) and tells the listener which label, its text, the new state and
 * its index.
 */
public class LabelsView extends AutoLineFeedLayout implements View.OnClickListener {

    private OnLabelSelectChangeListener mListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // These spacing fields come from the parent layout; 10 dp becomes 30 px at density 3.
        mHorizontalSpacing = (int) (10 * density);
        mVerticalSpacing = (int) (10 * density);
    }

    /**
     * Replaces the labels; null or empty leaves none.
     */
    public void setLabels(List<String> labels) {
        // Old labels go first, so repeated calls replace instead of adding; a null list stops
        // after this with no labels.
        removeAllViews();
        if (labels == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            // The tag is the list index that onClick reads back as the position.
            label.setTag(i);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.views_label_text));
            label.setBackgroundResource(R.drawable.views_label_bg);
            // 12 dp of padding at the sides, 5 dp at top and bottom.
            label.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
            label.setOnClickListener(this);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Toggling each label on its own means any number can be selected at once.
        v.setSelected(!v.isSelected());
        if (mListener != null) {
            // The listener gets the state after the toggle. The casts hold for the labels
            // setLabels made, whose tags are Integer indexes.
            mListener.onLabelSelectChange(v, ((TextView) v).getText().toString(), v.isSelected(), (Integer) v.getTag());
        }
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }
}
