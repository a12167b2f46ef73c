/*
 * Holds the duration ceiling ChooseLeadVideoActivity compares chosen videos against.
 */
package com.talbebex.production;

/**
 * 描述：常量字段类
 */
public class Constance {
    public static long DURATIONLIMIT = 1200L;
}
