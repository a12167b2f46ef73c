/*
 * Stand-in for the Weibo SDK's WbAuthListener (Weibo can't be had here): the outcome of a sign-in.
 * The stand-in SsoHandler calls onSuccess (its user approves).
 */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
