/*
 * Pull-to-refresh container that installs a TalbeBexRefreshHeader as both its header view and its
 * UI handler.
 */
package com.talbebex.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TalbeBexRefreshLayout extends PtrFrameLayout {

    public TalbeBexRefreshLayout(Context context) {
        super(context);
    }

    public TalbeBexRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalbeBexRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the header is set once the XML children exist.
        initHeader();
    }

    private void initHeader() {
        TalbeBexRefreshHeader header = new TalbeBexRefreshHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        // With a 2.6 resistance and a 1.2 ratio, a 100-pixel header refreshes at a 120-pixel
        // offset, about 312 pixels of finger travel; the header stays shown while refreshing and
        // closes in 300 ms.
        setResistance(2.6f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setKeepHeaderWhenRefresh(true);
        setDurationToClose(300);
    }
}
