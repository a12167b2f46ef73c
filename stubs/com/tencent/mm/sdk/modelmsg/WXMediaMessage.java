/*
 * Stand-in for the old WeChat SDK's WXMediaMessage (WeChat can't be had here): holds a share's
 * title, description, thumbnail and media object as set; nothing is sent anywhere.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
