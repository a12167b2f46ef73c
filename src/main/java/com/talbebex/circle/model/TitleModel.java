/*
 * Holds a title text, a moreTips text and a hasMore flag that starts false.
 */
package com.talbebex.circle.model;

import com.google.gson.annotations.Expose;

public class TitleModel {
    @Expose
    public String titleName;

    @Expose
    public String moreTips;

    @Expose
    public boolean hasMore;
}
