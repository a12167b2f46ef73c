/*
 * Static helpers that turn strings into numbers and numbers into display text, falling back to 0
 * instead of throwing. Counts above 9999 are shortened to one decimal with the suffix 万, and a
 * count of seconds is shown as minutes′seconds″.
 */
package com.talbebex.utils;

import android.text.TextUtils;

public class MessageFormatUtils {


    public static String getNumberText(String count) {
        String strCount = "0";
        try {
            // Empty or null text parses as 0, and the text "null" in any case gives "0". Example:
            // "12345" gives 12345 / 10000 = 1.2345, formatted "1.2万", with the decimal separator
            // set by the default locale. "abc" throws, and the throw is caught to give "0".
            if (!TextUtils.isEmpty(count) && TextUtils.equals(count.toLowerCase(), "null")) {
                strCount = "0";
            } else {
                int icount = 0;
                if (!TextUtils.isEmpty(count)) {
                    icount = Integer.parseInt(count);
                }
                if (icount > 9999) {
                    strCount = String.format("%.1f万", icount * 1.0f / 10000);
                } else {
                    strCount = String.valueOf(icount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            strCount = "0";
        }
        return strCount;
    }

    /**
     * Same shortening as the string overload: 9999 stays "9999" and 10000 becomes "1.0万".
     */
    public static String getNumberText(int count) {
        String strCount = "0";
        try {
            if (count > 9999) {
                strCount = String.format("%.1f万", count * 1.f / 10000);
            } else {
                strCount = String.valueOf(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            strCount = "0";
        }
        return strCount;
    }

    public static int getTutorId(String uid) {
        int iid = 0;
        try {
            // Only digit strings are parsed, so a minus sign or spaces give 0. Values beyond int
            // range throw inside the try and also give 0, and so does null or empty input.
            if (TextUtils.isEmpty(uid) || TextUtils.isDigitsOnly(uid)) {
                iid = 0;
                if (!TextUtils.isEmpty(uid)) {
                    iid = Integer.parseInt(uid);
                }
            }
        } catch (Exception e) {
        }
        return iid;
    }

    public static int getInteger(String str) {
        int num = 0;
        try {
            // Same rules as getTutorId.
            if (TextUtils.isEmpty(str) || TextUtils.isDigitsOnly(str)) {
                num = 0;
                if (!TextUtils.isEmpty(str)) {
                    num = Integer.parseInt(str);
                }
            }
        } catch (Exception e) {
        }
        return num;
    }

    public static double getDouble(String str) {
        double num = 0;
        try {
            // Unlike the integer parsers, any text except "null" goes to the parser, so signs,
            // decimals and exponents are accepted. Text that cannot be parsed gives 0.
            if (TextUtils.isEmpty(str) || !TextUtils.equals(str.toLowerCase(), "null")) {
                num = 0;
                if (!TextUtils.isEmpty(str)) {
                    num = Double.parseDouble(str);
                }
            }
        } catch (Exception e) {
        }
        return num;
    }

    public static float getFloat(String str) {
        float num = 0;
        try {
            // Same rules as getDouble, but parsed as a float.
            if (TextUtils.isEmpty(str) || !TextUtils.equals(str.toLowerCase(), "null")) {
                num = 0;
                if (!TextUtils.isEmpty(str)) {
                    num = Float.parseFloat(str);
                }
            }
        } catch (Exception e) {
        }
        return num;
    }

    public static long getLong(String uid) {
        long iid = 0;
        try {
            // Digits only, as in getTutorId, but with long range.
            if (TextUtils.isEmpty(uid) || TextUtils.isDigitsOnly(uid)) {
                iid = 0;
                if (!TextUtils.isEmpty(uid)) {
                    iid = Long.parseLong(uid);
                }
            }
        } catch (Exception e) {
        }
        return iid;
    }

    public static String getSecondFormatTime(int playTime) {
        StringBuffer buffer = new StringBuffer();
        // Minutes are not wrapped at the hour. 3725 gives 62 minutes and 3725 % 3600 % 60 = 5
        // seconds, so "62′05″". 125 gives "02′05″".
        int cur_min = playTime / 60;
        if (cur_min < 10) {
            buffer.append("0" + cur_min);
        } else {
            buffer.append(cur_min + "");
        }
        buffer.append("′");
        cur_min = playTime % 3600 % 60;
        if (cur_min < 10) {
            buffer.append("0" + cur_min);
        } else {
            buffer.append(cur_min + "");
        }
        buffer.append("″");
        return buffer.toString();
    }

}
