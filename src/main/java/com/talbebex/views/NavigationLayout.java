/*
 * Provides a drawer layout that listens to its own drawer events and slides the content frame
 * sideways as a drawer opens, so the content follows the drawer.
 */
package com.talbebex.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import com.talbebex.R;

public class NavigationLayout extends DrawerLayout implements DrawerLayout.DrawerListener {
    private View contentView;

    public NavigationLayout(Context context) {
        super(context);
        addDrawerListener(this);
    }

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(this);
    }

    public NavigationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup happens after inflation because children do not exist yet in the
        // constructors. It is null if the layout lacks that id, and sliding then moves nothing.
        this.contentView = findViewById(R.id.content_frame);
    }

    // Shifts the content along with the opening drawer.
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // For example, a 300 px drawer at offset 0.5 shifts the content 0.5 × 240 = 120 px. When
        // fully open, the content moves 80% of the drawer width.
        if (this.contentView != null)
            this.contentView.setTranslationX(slideOffset * (0.8F * drawerView.getWidth()));
    }

    /**
     * These empty callbacks exist only to satisfy the listener interface.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
