/*
 * Stand-in for the customer-service SDK's Utils (the SDK can't be had here): the format checks
 * NetCloud runs on the user's e-mail address and phone number.
 */
package com.cyvelix.utils;

import java.util.regex.Pattern;

public class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Digits with an optional leading "+", 5 to 20 of them (mobile and fixed-line numbers).
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,20}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
