/*
 * Gson-mapped artist entry in search results; every field, including follow_status and gender,
 * arrives as a String, so any numeric or flag value has to be parsed by the caller.
 */
package com.talbebex.search.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class ArtistListBean implements BaseModel {

    @SerializedName("artist_id")
    public String artist_id;
    @SerializedName("artist_name")
    public String artist_name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("identity_tag")
    public String identity_tag;
    @SerializedName("tutor_id")
    public String tutor_id;
    @SerializedName("follow_status")
    public String follow_status;
    @SerializedName("artist_tag")
    public String artist_tag;
    @SerializedName("gender")
    public String gender;
}
