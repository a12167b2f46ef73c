/*
 * Gson mapping for a tutor list nested twice under data. For example,
 * {"data":{"data":[{...},{...}]}} yields two TutorItem entries in data.tutorItems.
 */
package com.talbebex.question.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class TutorListModel extends BaseStatuModel{
    @SerializedName("data")
    public TutorModelList data;

    public static class TutorModelList implements BaseModel{
        @SerializedName("data")
        public List<TutorItem> tutorItems;
    }
}
