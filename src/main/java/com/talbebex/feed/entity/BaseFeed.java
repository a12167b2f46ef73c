/*
 * Common base type for feed rows, letting rows of different classes share one list.
 */
package com.talbebex.feed.entity;

/**
 * feed分页基类
 */

public class BaseFeed {
    public BaseFeed() {
    }
}
