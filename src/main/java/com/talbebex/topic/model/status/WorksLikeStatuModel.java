/*
 * Gson target for a response whose "data" object carries one boolean under "like". A missing key
 * leaves it false, the Java default.
 */
package com.talbebex.topic.model.status;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class WorksLikeStatuModel extends BaseStatuModel {

    @SerializedName("data")
    public WorksListModel data;


    public static class WorksListModel implements BaseModel {
        @SerializedName("like")
        public boolean like;
    }
}
