package com.talbebex.feed.entity;

/**
 * 分割线
 */
public class CutlineObj extends BaseFeed
{
}
