/*
 * Response wrapper in which the status key fills statusCode and the data object maps to AuthData.
 * AuthData declares no fields, so Gson ignores any keys inside data.
 */
package com.talbebex.detail.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.base.model.BaseStatuModel;

public class AuthModel extends BaseStatuModel{

    @SerializedName("status")
    public int statusCode;
    @SerializedName("data")
    public AuthData data;

    public static class AuthData  {

    }
}
