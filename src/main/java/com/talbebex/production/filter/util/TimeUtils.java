/*
 * formatTime returns the remaining time, duration minus current, as two-digit minutes and seconds:
 * current 65, duration 200 gives 135, shown as "02:15".
 */
package com.talbebex.production.filter.util;

public class TimeUtils {

    public static String formatTime(int current, int duration){
        int mTime = duration - current;
        int minute = mTime / 60;
        int second = mTime % 60;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        return String.format("%s:%s", strMinute, strSecond);
    }

}
