/*
 * Stand-in for SlideAndDragListView's menu button (com.yydcdut.sdlv.MenuItem), which Maven Central
 * does not serve: one button of a row's slide menu (text, text colour and size, background, width)
 * and the side it sits on.
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {

    /** The button sits on the left; the row slides to the right to show it. */
    public static final int DIRECTION_LEFT = 1;
    /** The button sits on the right; the row slides to the left to show it. */
    public static final int DIRECTION_RIGHT = -1;

    final int width;
    final String text;
    final int textSize;
    final int textColor;
    final Drawable background;
    final int direction;

    private MenuItem(Builder builder) {
        width = builder.width;
        text = builder.text;
        textSize = builder.textSize;
        textColor = builder.textColor;
        background = builder.background;
        direction = builder.direction;
    }

    public static class Builder {
        private int width;
        private String text;
        private int textSize = 14;
        private int textColor = 0xFF000000;
        private Drawable background;
        private int direction = DIRECTION_LEFT;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** In sp. */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        /** {@link #DIRECTION_LEFT} or {@link #DIRECTION_RIGHT}. */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
