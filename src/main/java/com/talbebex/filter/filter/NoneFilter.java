/*
 * Plain BaseFilter with nothing overridden. FilterFactory returns it for NONE and for any type
 * without a case.
 */
package com.talbebex.filter.filter;

public class NoneFilter extends BaseFilter {

}
