/*
 * Stand-in for the Weibo SDK's TextObject (Weibo can't be had here): holds a share's text and id as
 * set.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String identify;
    public String text;
}
