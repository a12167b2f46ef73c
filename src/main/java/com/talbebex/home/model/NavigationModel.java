/*
 * Navigation response extending BaseStatuModel whose "data" object maps a "list" array into
 * NavigationItem entries.
 */
package com.talbebex.home.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class NavigationModel extends BaseStatuModel {
    @SerializedName("data")
    public NavigationList data;

    /**
     * Non-static inner wrapper; the field items is read from the key "list".
     */
    public class NavigationList implements BaseModel {
        @SerializedName("list")
        public List<NavigationItem> items;
    }
}
