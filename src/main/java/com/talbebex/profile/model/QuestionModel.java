/*
 * Gson target for a question list response whose data.result array fills QuestionItem entries.
 */
package com.talbebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

public class QuestionModel extends BaseStatuModel {

    @SerializedName("data")
    public AskModelList data;

    public static class AskModelList implements BaseModel {

        /**
         * The JSON key is result, but the Java name is questions.
         */
        @SerializedName("result")
        public List<QuestionItem> questions;
    }
}
