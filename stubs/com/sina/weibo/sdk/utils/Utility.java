/*
 * Stand-in for the Weibo SDK's Utility (Weibo can't be had here): generateGUID gives a fresh random
 * UUID string.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
