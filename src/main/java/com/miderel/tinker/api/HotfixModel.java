/*
 * Gson-mapped reply of the hotfix check, whose status fields come from BaseStatuModel.
 */
package com.miderel.tinker.api;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseModel;
import com.talbebex.base.model.BaseStatuModel;

public class HotfixModel extends BaseStatuModel {
    @SerializedName("data") public HotfixObjModel data;

    /**
     * Nested under "data"; its "patch" object carries the patch's id and file strings.
     */
    public class HotfixObjModel implements BaseModel {
        @SerializedName("patch") public HotfixResultModel patch;
    }

    public class HotfixResultModel implements BaseModel {
        @SerializedName("id") public String id;
        @SerializedName("file") public String file;

    }
}
