/*
 * Inflates a fixed 50 dp bar layout inside itself and can paint a background color. On KitKat and
 * later it also pushes its content below the status bar unless it is marked full screen. Both
 * flags come from XML attributes, so setup runs only in the constructors that receive an
 * AttributeSet; the context-only constructor adds no bar, background or padding.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

public class TopBarView extends RelativeLayout {

    private boolean hasBg = true;
    private boolean isFullScreen = false;

    public TopBarView(Context context) {
        super(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationView);
        // background and full-screen flags of the NavigationView styleable
        hasBg = typedArray.getBoolean(R.styleable.NavigationView_hasBg, true);
        isFullScreen = typedArray.getBoolean(R.styleable.NavigationView_isFullScreen, false);
        typedArray.recycle();
        if (hasBg)
            setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.main_tab_bg));
        // Inflated with attachToRoot false, so the MATCH_PARENT by 50 dp size passed to addView
        // below is what applies.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_top_bar2, this, false);
        // Adding the status bar height to the top padding keeps the bar clear of the status bar.
        // For example, a 24 px status bar over 0 top padding gives 24 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isFullScreen) {
            setPadding(getPaddingLeft(), getPaddingTop() + AppConstance.STATUS_BAR_HEIGHT, getPaddingRight(), getPaddingBottom());
        }
        addView(view, LayoutParams.MATCH_PARENT, DisplayUtil.dipToPixels(getContext(), 50));

    }
}
