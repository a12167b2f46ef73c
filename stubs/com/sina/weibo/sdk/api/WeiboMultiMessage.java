/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage (Weibo can't be had here): the parts of one share
 * as set.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
