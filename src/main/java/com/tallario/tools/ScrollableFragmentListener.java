/*
 * Callback pair announcing a ScrollableListener attaching or detaching at a position.
 */
package com.tallario.tools;

public interface ScrollableFragmentListener {

    public void onFragmentAttached(ScrollableListener listener, int position);

    public void onFragmentDetached(ScrollableListener listener, int position);
}
