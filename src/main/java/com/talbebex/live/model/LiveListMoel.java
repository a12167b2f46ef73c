/*
 * Gson response for a page of live rooms. data.live is the list of LiveModel entries, and paginate
 * describes the page.
 */
package com.talbebex.live.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

import java.util.List;

/**
 * 直播列表数据
 */
public class LiveListMoel extends BaseStatuModel {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("paginate")
    public PaginateBean paginate;
    @SerializedName("message")
    public String message;




    public class DataBean implements BaseModel {

        @SerializedName("live")
        public List<LiveModel> live;

    }

    /**
     * Every page counter arrives as a string and must be parsed before arithmetic, for example
     * when comparing currentPage with a page count derived from totalNum and pageSize.
     */
    public class PaginateBean  implements BaseModel{
        @SerializedName("currentPage")
        public String currentPage;
        @SerializedName("pageNum")
        public String pageNum;
        @SerializedName("pageSize")
        public String pageSize;
        @SerializedName("totalNum")
        public String totalNum;
    }


}
