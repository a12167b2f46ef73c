package com.talbebex.detail.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;

import java.util.List;

public class CopyrightStatuModel extends BaseStatuModel {

    @SerializedName("data")
    public CopyrightDataModel data;



    public class CopyrightDataModel implements BaseModel{

        @SerializedName("works")
        public WorkItem works;

        @SerializedName("copyright")
        public List<CopyrightModel> copyright;

        /**
         * The JSON key share_url is read into the field named share.
         */
        @SerializedName("share_url")
        public String share;

        @SerializedName("user")
        public UserItem user;

    }
}
