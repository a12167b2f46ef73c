package com.talbebex.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可设置字间距的文本控件
 * <p>
 * setSpacing takes the gap between letters in pixels; it is applied as letter spacing in ems of
 * the current text size.
 */
public class LetterSpacingTextView extends TextView {

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpacing(float spacing) {
        float textSize = getTextSize();
        setLetterSpacing(textSize > 0 ? spacing / textSize : 0);
    }
}
