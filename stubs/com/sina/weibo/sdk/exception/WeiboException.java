/*
 * Stand-in for the Weibo SDK's WeiboException (Weibo can't be had here): the error type named by
 * WeiboAuthListener; the stand-in never raises it.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
