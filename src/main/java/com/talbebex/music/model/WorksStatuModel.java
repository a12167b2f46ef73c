/*
 * Gson mapping for a response whose data gives online, initialised to "1", and isLike, both kept
 * as strings beside the inherited status.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class WorksStatuModel extends BaseStatuModel{

    @SerializedName("data")
    public WorksStatuItem data;

    public static class WorksStatuItem implements BaseModel{

        @SerializedName("online")
        public String onLine = "1";
        @SerializedName("isLike")
        public String isLike;
    }
}
