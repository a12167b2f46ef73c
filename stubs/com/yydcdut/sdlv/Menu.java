/*
 * Stand-in for SlideAndDragListView's row menu (com.yydcdut.sdlv.Menu), which Maven Central does
 * not serve: the buttons a row shows when it slides, on its left and right side.
 */
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {

    /** Results of OnMenuItemClickListener.onMenuItemClick: leave the row open, */
    public static final int ITEM_NOTHING = 0;
    /** close the row, */
    public static final int ITEM_SCROLL_BACK = 1;
    /** or close it and report the row to OnItemDeleteListener. */
    public static final int ITEM_DELETE = 2;

    final boolean wannaOver;
    final boolean wannaTransparent;
    final List<MenuItem> leftItems = new ArrayList<>();
    final List<MenuItem> rightItems = new ArrayList<>();

    /**
     * @param wannaOver        whether the row may be dragged past its buttons (it springs back to
     *                         them when let go)
     * @param wannaTransparent whether a row whose view has no background stays see-through; when
     *                         false it gets the list's background colour (white by default), so
     *                         the buttons behind it only show as it slides
     */
    public Menu(boolean wannaOver, boolean wannaTransparent) {
        this.wannaOver = wannaOver;
        this.wannaTransparent = wannaTransparent;
    }

    public void addItem(MenuItem item) {
        if (item.direction == MenuItem.DIRECTION_RIGHT) {
            rightItems.add(item);
        } else {
            leftItems.add(item);
        }
    }
}
