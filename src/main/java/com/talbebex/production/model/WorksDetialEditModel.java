/*
 * Holds one editable category of a work as three strings with plain getters and setters. Unlike
 * the other status models, it has no SerializedName fields.
 */
package com.talbebex.production.model;

import com.talbebex.base.model.BaseStatuModel;

public class WorksDetialEditModel extends BaseStatuModel {


    /**
     * String codes for the three kinds of category; nothing in this class checks that kindType
     * holds one of them.
     */
    public static final String TYPE_GENRE = "0";
    public static final String TYPE_LANGUAGE = "1";
    public static final String TYPE_CONTENT = "2";

    private String kindName;
    private String kindType;
    private String kind;

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public void setKindType(String kindType) {
        this.kindType = kindType;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKindName() {
        return kindName;
    }

    public String getKindType() {
        return kindType;
    }

    public String getKind() {
        return kind;
    }
}
