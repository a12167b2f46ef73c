/*
 * A LinearLayoutManager whose vertical scrolling depends on a flag as well as on the base class.
 */
package com.talbebex.varietyDetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager{

    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager (Context context) {
        super(context);
    }
    /**
     * Scrolling needs both the flag and the base check, which holds only in vertical orientation.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return isScrollEnabled && super.canScrollVertically();
    }
}
