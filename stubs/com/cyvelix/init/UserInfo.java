/*
 * Stand-in for the customer-service SDK's UserInfo (the SDK can't be had here): the SDK user that
 * NetCloud.initUserInfo checks and SDKPreference keeps (app id, e-mail, phone, help centre
 * address). NewSDKInterface builds its request addresses from the help centre address.
 */
package com.cyvelix.init;

public class UserInfo {
    private String helpAddress;
    private String appid;
    private String email;
    private String phone;

    public String getHelpAddress() {
        return helpAddress;
    }

    public void setHelpAddress(String helpAddress) {
        this.helpAddress = helpAddress;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
