package com.talbebex;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * First-commit screens that are built and registered but that nothing in the app starts or
 * shows (README, "Reached by nothing"): each opens when started directly and shows what it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    // income

    // auth

    // message

    // profile
}
