/*
 * Gson mapping of a work's score summary: the average score, whether the work is scored, and the
 * scorer count, all as strings. title has no SerializedName and is matched by its field name.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;

public class WorksScoreModel implements BaseModel{

    @SerializedName("avg_score")
    public String avgScore;

    @SerializedName("is_scored")
    public String isScored;

    @SerializedName("score_member")
    public String scoreMember;

    @Expose
    public String title;

}
