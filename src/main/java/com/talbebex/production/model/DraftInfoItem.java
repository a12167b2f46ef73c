/*
 * One draft record: the session and draft ids, plus the draft's content, which Gson reads from the
 * nested draft_info object.
 */
package com.talbebex.production.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class DraftInfoItem implements BaseModel{

    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("draft_id")
    public String draftId;
    @SerializedName("draft_info")
    public DraftItem item;
}
