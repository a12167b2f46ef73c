/*
 * Checks StringUtil's mobile-number rule and its feed-time formatting under Robolectric.
 */
package com.talbebex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingWithOne() {
        // Only eleven digits with a leading 1 pass. A leading 2, ten digits, twelve digits, a
        // letter and an empty string all fail.
        assertTrue(StringUtil.isMobile("13800138000"));
        assertFalse(StringUtil.isMobile("23800138000"));
        assertFalse(StringUtil.isMobile("1380013800"));
        assertFalse(StringUtil.isMobile("138001380001"));
        assertFalse(StringUtil.isMobile("1380013800a"));
        assertFalse(StringUtil.isMobile(""));
    }

    @Test
    public void aFeedTimeOlderThanADayShowsTheEveningHourAsSuch() {
        // GregorianCalendar months count from 0, and dividing the millis by 1000 gives the seconds
        // getFeedDate takes. The hour 22 must appear as 22, not 10.
        long evening = new java.util.GregorianCalendar(2020, 0, 5, 22, 11).getTimeInMillis() / 1000;
        assertEquals("2020/1/5 22:11", StringUtil.getFeedDate(evening));
    }
}
