/*
 * Gson model for a feed page response. The status fields come from BaseStatuModel, and data
 * carries the page title, font color and ordered list of sections.
 */
package com.talbebex.feed2.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class Feed2Model extends BaseStatuModel{

    @SerializedName("data") public Feed2Data data;

    /**
     * Gson leaves data null when the response has no data object.
     */
    public static class Feed2Data implements BaseModel {

        @SerializedName("title")
        public String title;
        @SerializedName("font_color")
        public String fontColor;
        @SerializedName("components")
        public List<Feed2Component> components;
    }
}
