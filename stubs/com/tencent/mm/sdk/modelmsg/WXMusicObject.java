/*
 * Stand-in for the old WeChat SDK's WXMusicObject (WeChat can't be had here): holds the page and
 * stream addresses of a shared track as set.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;
}
