/*
 * A rounded image view that is square: onMeasure passes the width spec as both the width and the
 * height spec, so the height takes the same constraint as the width. For example, an exact 300px
 * width spec also gives an exact 300px height spec.
 */
package com.talbebex.music.view;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

public class SameWidthImageView extends SelectableRoundedImageView {
    public SameWidthImageView(Context context) {
        super(context);
    }

    public SameWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SameWidthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
