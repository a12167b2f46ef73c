/*
 * Single-method contract asking whether a touch event drags the implementor's view.
 */
package com.tallario.tools;

import android.view.MotionEvent;

public interface ScrollableListener {

    public boolean isViewBeingDragged(MotionEvent event);
}
