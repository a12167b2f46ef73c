/*
 * Gson-mapped album entry in search results, with its id, cover, title, owner info, related star
 * names and the album's works as WorkListBean items.
 */
package com.talbebex.search.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.UserItem;

import java.util.List;

public class AlbumModel implements BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("cover")
    public String cover;
    @SerializedName("title")
    public String title;

    @SerializedName("user_info")
    public UserItem userInfo;

    @SerializedName("related_star")
    public List<String> relatedStar;

    /**
     * Null when the works_list key is absent, so check it before iterating.
     */
    @SerializedName("works_list")
    public List<WorkListBean> worksList;

}
