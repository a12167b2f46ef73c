/*
 * Stand-in for the old WeChat SDK's WXVideoObject (WeChat can't be had here): holds the address of
 * a shared video as set.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
