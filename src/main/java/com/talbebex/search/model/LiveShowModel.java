/*
 * Gson-mapped live show entry in search results, pairing a live id and artist name with the host
 * user's id and UserItem details.
 */
package com.talbebex.search.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

public class LiveShowModel implements BaseModel {
    @SerializedName("artist_name")
    public String artistName;
    @SerializedName("live_id")
    public String liveId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_info")
    public UserItem userInfo;
}
