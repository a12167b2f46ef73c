/*
 * Gathers static helpers for turning numbers and timestamps into display strings, plus regex and
 * length checks for form input. The date helpers mostly take epoch seconds and multiply by 1000
 * before building a Date, except getDateToString2(long), which takes milliseconds; each builds a
 * new SimpleDateFormat in the default locale and time zone per call. Most formatters catch parse
 * failures and return "" instead of throwing, while getDate(String), formatData and
 * getDateForString let NumberFormatException escape. The relative-time helpers measure distance
 * from the current clock in either direction.
 */
package com.talbebex.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Strips leading zeros by recursion, one character per call: "007" gives "7" and "000" gives
     * "". A null argument throws.
     */
    public static String deleteHeadZero(String str) {
        return str.startsWith("0") ? deleteHeadZero(str.substring(1, str.length())) : str;
    }

    /**
     * Adds day days, which may be negative, to the current local time and returns epoch
     * milliseconds; calcDate(-1) gives this moment yesterday.
     */
    public static long calcDate(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, day);
        return c.getTimeInMillis();
    }

    /**
     * d is in milliseconds and is rounded to whole seconds, then each two-digit field is printed
     * as tens and units: 125400 gives 125 s, so 2 min 5 s, which prints as "02:05". Minutes above
     * 99 simply print more digits.
     */
    public static String getMediaTimeFormat(int d) {
        int round = Math.round(d * 1.0f / 1000);
        int timeM = round / 60;
        int timeN = round % 60;
        return String.format("%d%d:%d%d", timeM / 10, timeM % 10, timeN / 10, timeN % 10);
    }

    /**
     * Shows the time left, floored to whole seconds, with ' after minutes and " after seconds:
     * total 90000 and current 15500 leave 74.5 s, giving 1'14". Under a minute the minute part is
     * left out.
     */
    public static String getFeedDynamicMediaTimeFormat(int totalTime, int currentTime) {
        Debug.log("info", totalTime + " ++ " + currentTime);
        int round = (int) Math.floor((totalTime - currentTime) * 1.0f / 1000);
        int timeM = round / 60;
        int timeN = round % 60;
        StringBuilder sb = new StringBuilder();
        if (timeM > 0) {
            sb.append(timeM + "'");
        }
        sb.append(timeN + "\"");
        return sb.toString();
    }

    /**
     * 时间秒转换为2015/2/3格式
     */
    public static String getDateToString(String time) {
        String s = "";
        try {
            if (!TextUtils.isEmpty(time)) {
                Date d = new Date(Long.parseLong(time) * 1000);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy/M/d");
                s = sf.format(d);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 时间秒转换为2015.02.03格式
     */
    public static String getDateToString2(String time) {
        String s = "";
        try {
            if (!TextUtils.isEmpty(time)) {
                Date d = new Date(Long.parseLong(time) * 1000);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
                s = sf.format(d);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 时间秒转换为2015.3.3  22:11格式
     */
    public static String getDateToString(Long time) {
        String s = "";
        try {
            if (time != null) {
                Date d = new Date(time * 1000);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy.M.d  HH:mm");
                s = sf.format(d);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 时间秒转换为2015-03-03 22:11:11格式
     */
    public static String getDateToString2(Long time) {
        String s = "";
        try {
            if (time != null) {
                Date d = new Date(time * 1000);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                s = sf.format(d);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 时间秒转换为format格式
     */
    public static String getDateToString(String time, String format) {
        String s = "";
        try {
            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(format)) {
                Date d = new Date(Long.parseLong(time) * 1000);
                SimpleDateFormat sf = new SimpleDateFormat(format);
                s = sf.format(d);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Inverse of the seconds-based parsers: it returns epoch seconds as a string, or null for a
     * null date.
     */
    public static String getDate(Date date) {
        return date != null ? String.valueOf(date.getTime()/1000L) : null;
    }

    /**
     * Splits a "y-m-d" string such as "1990-5-12" into [1990, 5, 12]. Input with fewer than three
     * parts or non-numeric parts throws.
     */
    public static List<Integer> getDateForString(String birth) {
        String[] birthstr = birth.split("-");
        List<Integer> list = new ArrayList<>();
        list.add(Integer.parseInt(birthstr[0]));
        list.add(Integer.parseInt(birthstr[1]));
        list.add(Integer.parseInt(birthstr[2]));
        return list;
    }

    /**
     * 时间毫秒转换为2015年3月3日 22:11格式
     */
    public static String getDateToString2(long time) {
        String s = "";
        try {
            Date d = new Date(time);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy年M月d日 HH:mm");
            s = sf.format(d);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 时间秒转换为2015/3/3  1:03格式
     */
    public static String getDateToStringLong(long time) {
        String s = "";
        try {
            Date d = new Date(time * 1000);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy/M/d  H:mm");
            s = sf.format(d);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * duration is in milliseconds and is formatted as an instant; only its minute and second
     * fields are added up. Hours are dropped, so with a whole-hour zone offset 3725000 ms gives
     * "125", not "3725".
     */
    public static String getSecond(Long duration) {
        String s = "";
        try {
            Date d = new Date(duration);
            SimpleDateFormat mm = new SimpleDateFormat("mm");
            SimpleDateFormat ss = new SimpleDateFormat("ss");
            int second = Integer.parseInt(mm.format(d))*60 + Integer.parseInt(ss.format(d));
            s = String.valueOf(second);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Turns a seconds string into zero-padded mm:ss: "125" gives "02:05". Minutes are not capped,
     * so "6000" gives "100:00".
     */
    public static String getDate(String second) {
        String s = "";
        if (!TextUtils.isEmpty(second)) {
            int second_ = Integer.parseInt(second);
            int mm = second_/60;
            int ss = second_%60;
            String minu;
            minu = mm < 10 ? ("0" + String.valueOf(mm)) : String.valueOf(mm);
            String sec;
            sec = ss < 10 ? ("0" + String.valueOf(ss)) : String.valueOf(ss);
            s = String.format("%s:%s", minu, sec);
        }
        return s;
    }

    public static String getSimpleDateToString(String time) {
        String s = "";
        try {
            Date d = new Date(Long.parseLong(time) * 1000);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            s = sf.format(d);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 时间秒转换为几分钟前、几小时前等
     */
    public static String getDate(Long date) {
        Long duration = Math.abs(date - System.currentTimeMillis()/1000);
        String time;
        if (duration < 600) {//10分钟以内
            time = "刚刚";
        } else if (duration < 3600) {//60分钟以内
            time = duration/60 + "分钟前";
        } else if (duration < 86400) {//24小时以内
            time = duration/3600 + "小时前";
        } else {
            time = getDateToStringLong(date);
        }
        return time;
    }

    /**
     * 时间秒转换为几分钟前、几小时前等
     */
    public static String getFeedDate(Long date) {
        Long duration = Math.abs(date - System.currentTimeMillis()/1000);
        String time;
        if (duration < 600) {//10分钟以内
            time = "刚刚";
        } else if (duration < 3600) {//60分钟以内
            time = duration/60 + "分钟前";
        } else if (duration < 86400) {//24小时以内
            time = duration/3600 + "小时前";
        } else {
            Date d = new Date(date * 1000);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy/M/d HH:mm");
            time = sf.format(d);
        }
        return time;
    }

    /**
     * Adds a days bucket below 259200 s, three days: 200000 s gives 200000/86400 = 2 days ago.
     * Older times show only month and day.
     */
    public static String getFeedDate2(Long date) {
        Long duration = Math.abs(date - System.currentTimeMillis()/1000);
        String time;
        if (duration < 600) {//10分钟以内
            time = "刚刚";
        } else if (duration < 3600) {//60分钟以内
            time = duration/60 + "分钟前";
        } else if (duration < 86400) {//24小时以内
            time = duration/3600 + "小时前";
        } else if(duration < 259200){
            time = duration/86400 + "天前";
        }else {
            Date d = new Date(date * 1000);
            SimpleDateFormat sf = new SimpleDateFormat("M月d日");
            time = sf.format(d);
        }
        return time;
    }

    /**
     * Shows the two largest units with strict > tests, so exactly 86400 falls to the hours branch
     * as 24 hours 0 minutes, and 90061 gives 1 day 1 hour. Zero or negative seconds return the
     * caller's end text.
     */
    public static String calcCountDownTimeBySecond(long second,String end){
        String time;
        if(second > 86400){
            time = second/86400 + "天" + (second%86400)/3600 + "小时";
        }else if(second > 3600){
            time = second/3600 + "小时" + (second%3600)/60 + "分";
        }else if(second > 60){
            time = second/60 + "分" + second%60 + "秒";
        }else if (second > 0) {
            time = second + "秒";
        } else {
            time = end;
        }
        return time;
    }

    /**
     * Accepts exactly 11 digits starting with 1; null or empty input returns false without
     * compiling the pattern.
     */
    public static boolean isMobile(String strMobile) {
        boolean tag = false;
        if (!TextUtils.isEmpty(strMobile)) {
            String reg = "^1[0-9]{10}$";
            Pattern pattern = Pattern.compile(reg);
            Matcher mat = pattern.matcher(strMobile);
            if (mat.find()) {
                tag = true;
            }
        }
        return tag;
    }


    /**
     * 是否色值#ffffff
     * @param strColor
     * @return
     */
    public static boolean isColor(String strColor) {
        String strPattern = "^#([0-9a-fA-F]{6})$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strColor);
        return m.matches();
    }

    /**
     * 是否是合法字符.
     * 规则：由数字、英文、中文、下划线和减号组成
     * @param value
     * @return
     */
    public static boolean isLawful(String value) {
        boolean isLawful = false;
        if (!TextUtils.isEmpty(value)) {
            isLawful = value.matches("^[a-z0-9A-Z\\u4e00-\\u9fa5_-]+$");
        }
        return isLawful;
    }

    /**
     * Weights characters from U+0391 to U+FFE5 as 2 and the rest as 1, counting each UTF-16 unit:
     * "ab中" gives 4.
     */
    public static int getStrLength(String value) {
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    private static boolean matcher(String reg, String string) {
        boolean tem = false;
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(string);
        tem = matcher.matches();
        return tem;
    }

    /**
     * Values above 10000 are shown in units of ten thousand with one decimal: "12345" gives
     * "1.2万", while exactly "10000" stays "10000". Empty input gives "0", and non-numeric input
     * throws.
     */
    public static String formatData(String nums) {
        String num = "";
        if (!TextUtils.isEmpty(nums)) {
            int nums_ = Integer.parseInt(nums);
            if (nums_ > 10000) {
                float ns = nums_*1.0f/10000;
                num = String.format("%.1f万", ns);
            } else {
                num = String.valueOf(nums_);
            }
        } else {
            num = "0";
        }
        return num;
    }

    /**
     * Formats in the default time zone with its numeric offset and swaps the space for T, giving
     * for example "2015-03-03T22:11:11+0800".
     */
    public static String getUTCTime(long millis) {
        final SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ssZZZ");
        final String replace = format.format(millis).replace(" ", "T");
        return replace;
    }

    /**
     * Only lengths 15 and 18 are checked, and both require a non-zero first digit; any other
     * length returns false.
     */
    public static boolean isIdentityId(String identityId) {
        boolean isIdentityId = false;
        if (!TextUtils.isEmpty(identityId)) {
            if (identityId.length() == 15) {
                isIdentityId = identityId.matches("^[1-9]\\d{14}");
            } else if (identityId.length() == 18) {
                isIdentityId = identityId.matches("^[1-9]\\d{16}([0-9]||x||X)$");
            }
        }
        return isIdentityId;
    }

    /**
     * The name must contain only Chinese characters and Latin letters, and its weighted length
     * from getStrLength must fall between 1 and 20. So 10 Chinese characters (20) pass and 11 (22)
     * fail.
     */
    public static boolean checkRealName(String rname) {
        boolean rs = false;
        rs = matcher("^[\u4e00-\u9fa5a-zA-Z]+$", rname);
        if (rs) {
            int strLenth = getStrLength(rname);
            if (strLenth <= 0 || strLenth > 20) {
                rs = false;
            } else {
                rs = true;
            }
        }
        return rs;
    }

}
