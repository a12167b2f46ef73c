package com.talbebex.production.filter.util;

/**
 * Has no members. The list of selectable filters is the enum FilterUtils$FILTER.
 */
public class FilterUtils {
}
