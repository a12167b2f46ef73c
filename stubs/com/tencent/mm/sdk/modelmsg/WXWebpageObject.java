/*
 * Stand-in for the old WeChat SDK's WXWebpageObject (WeChat can't be had here): holds the address
 * of a shared page as set.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
