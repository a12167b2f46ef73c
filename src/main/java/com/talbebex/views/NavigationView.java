/*
 * Sets up a title bar container from three XML attributes: an optional background color, a divider
 * line shown or removed, and extra top padding for the status bar. It then adds the inflated bar
 * layout as a full-width child 50 dp tall.
 */
package com.talbebex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

public class NavigationView extends RelativeLayout {

    private boolean hasBg = true;
    private boolean isFullScreen = false;
    private boolean isShowLine = false;

    /**
     * Only the attribute constructors run init; a view created this way gets no bar content,
     * background or padding.
     */
    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.NavigationView);
        hasBg = typedArray.getBoolean(R.styleable.NavigationView_hasBg, true);
        isFullScreen = typedArray.getBoolean(R.styleable.NavigationView_isFullScreen, false);
        isShowLine = typedArray.getBoolean(R.styleable.NavigationView_isShowLine, false);
        // All reads come before recycle, since the TypedArray must not be used after it.
        typedArray.recycle();
        if (hasBg) {
            setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.main_tab_bg));
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_navigation_layout, this, false);
        View line = view.findViewById(R.id.line);
        if (isShowLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // From KitKat on, a bar that is not full screen grows its top padding by the status bar
        // height, e.g. 0 plus 60 px gives 60 px, so the content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isFullScreen) {
                setPadding(getPaddingLeft(), getPaddingTop() + AppConstance.STATUS_BAR_HEIGHT, getPaddingRight(), getPaddingBottom());
            }
        }
        // The child was inflated without attaching, so the width and 50 dp height given here are
        // the ones it gets.
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPixels(getContext(), 50));
    }
}
