/*
 * Row model with no SerializedName keys, so Gson uses the field names themselves as JSON keys. The
 * Expose marks matter only for a Gson instance built to exclude unmarked fields.
 */
package com.talbebex.user.model;

import com.google.gson.annotations.Expose;
import com.talbebex.base.model.BaseModel;

public class PersonInfoModel implements BaseModel {

    @Expose
    public String itemName;
    @Expose
    public String itemContent;
    @Expose
    public String type;
    @Expose
    public String userId;
    @Expose
    public String tutorId;
    @Expose
    public String nickname;
    @Expose
    public String avatar;
    @Expose
    public boolean hasMore;
}
