package com.talbebex.dynamic.model;

import android.text.SpannableString;

/**
 * Carries one location: a display address and a detail line as SpannableString so styled text
 * survives, plus a city name and latitude and longitude kept as strings. It only stores values and
 * does no checks or conversions; each getter returns exactly what its setter received, or null if
 * it was never set.
 */
public class AddressModel {
    private SpannableString address;//地址
    private String cityName;//城市名
    private SpannableString addressDetial;//详细地址
    /**
     * Coordinates stay as text, so any numeric parsing and range checks fall to the code that
     * reads them.
     */
    private String latitude;//纬度
    private String longitude;//经度


    public SpannableString getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public SpannableString getAddressDetial() {
        return addressDetial;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAddress(SpannableString address) {
        this.address = address;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAddressDetial(SpannableString addressDetial) {
        this.addressDetial = addressDetial;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
