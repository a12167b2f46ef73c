/*
 * A plain TextView subclass that adds no behaviour of its own. It offers the three standard
 * constructors, so it can be created from code or inflated from XML layouts.
 */
package com.talbebex.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 话题名称（"#话题"）的文本控件
 */
public class TopicTextView extends TextView {

    public TopicTextView(Context context) {
        super(context);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
