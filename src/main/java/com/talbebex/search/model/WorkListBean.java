/*
 * Gson-mapped work item used both by search results and by album works lists; implementing
 * Serializable lets it travel in Intent or Bundle extras.
 */
package com.talbebex.search.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.varietyDetail.model.Superscript;

import java.io.Serializable;

public class WorkListBean implements BaseModel, Serializable {

    /**
     * work_id is an int, so a non-numeric value in the payload makes Gson fail the whole parse,
     * while the similar id field below is a String.
     */
    @SerializedName("work_id")
    public int work_id;
    @SerializedName("work_title")
    public String work_title;
    @SerializedName("work_kind")
    public String work_kind;
    /**
     * id, title and kind come from different keys than work_id, work_title and work_kind, so which
     * set is filled depends on the payload.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("cover_photo")
    public String cover_photo;
    @SerializedName("title")
    public String title;

    @SerializedName("kind")
    public String kind;
    @SerializedName("period_title")
    public String period_title;
    @SerializedName("album_period")
    public String album_period;
    @SerializedName("upload_person")
    public String upload_person;
    @SerializedName("work_tag")
    public String work_tag;
    @SerializedName("album_id")
    public String album_id;
    @SerializedName("file_long")
    public String file_long;

    @SerializedName("superscript")
    public Superscript superscript;
    public String workTag;
}
