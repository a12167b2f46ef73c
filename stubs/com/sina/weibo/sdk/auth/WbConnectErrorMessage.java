/*
 * Stand-in for the Weibo SDK's WbConnectErrorMessage (Weibo can't be had here). The app only names
 * the type in WbAuthListener.onFailure, which the stand-in SsoHandler never calls.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
