/*
 * Stand-in for the customer-service SDK's UserInfo (the SDK can't be had here): keeps the help
 * centre address it is given; NewSDKInterface builds its request addresses from it.
 */
package com.cyvelix.init;

public class UserInfo {
    private String helpAddress;

    public String getHelpAddress() {
        return helpAddress;
    }

    public void setHelpAddress(String helpAddress) {
        this.helpAddress = helpAddress;
    }
}
