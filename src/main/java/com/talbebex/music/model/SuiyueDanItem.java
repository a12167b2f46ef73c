/*
 * Gson model for an entry holding resource and icon ids and a name; deleteble defaults to 1 and
 * type to 5.
 */
package com.talbebex.music.model;

import com.google.gson.annotations.Expose;
import com.talbebex.base.model.BaseModel;

public class SuiyueDanItem implements BaseModel {

    @Expose
    public int resourceId;

    @Expose
    public int iconId;

    @Expose
    public String name;

    @Expose
    public int deleteble = 1;

    @Expose
    public int type = 5;
}
