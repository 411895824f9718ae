/*
 * Formats timestamps for chat lists and playback, parses date strings and derives ages.
 * getMsgFormatTime picks a label by how many whole days separate the message from now. It falls
 * back to weekday or month-day forms, with getTime supplying the HH:mm part. formatTimeS and
 * changeSeconds together build an hh:mm:ss or mm:ss clock from a count of seconds.
 */
package com.prisavan.xxgram.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class TimeUtils {


    public static String getMsgFormatTime(long dateline) {
        long curTime = System.currentTimeMillis();
        DateTime now = new DateTime(curTime);
        DateTime smsTime = new DateTime(dateline);
        // Both day numbers count whole days since the epoch in UTC, so days is the number of UTC
        // midnights crossed, not local ones.
        int today = (int) (curTime / (24 * 60 * 60 * 1000));
        int otherDay = (int) (dateline / (24 * 60 * 60 * 1000));
        int days = today - otherDay;
        if (days == 0) {
            return getTime(smsTime);
        } else if(days == 1){
            return "昨天 "+getTime(smsTime);
        } else {
            // Same week: the same week of the same weekyear, the year that ISO weeks belong to.
            if (now.getWeekyear() == smsTime.getWeekyear() && now.getWeekOfWeekyear() == smsTime.getWeekOfWeekyear()) {

                // Joda numbers Monday as 1 through Sunday as 7, matching the seven cases.
                switch (smsTime.getDayOfWeek()) {
                    case 1:
                        return "周一 " + getTime(smsTime);
                    case 2:
                        return "周二 " + getTime(smsTime);
                    case 3:
                        return "周三 " + getTime(smsTime);
                    case 4:
                        return "周四 " + getTime(smsTime);
                    case 5:
                        return "周五 " + getTime(smsTime);
                    case 6:
                        return "周六 " + getTime(smsTime);
                    case 7:
                        return "周日 " + getTime(smsTime);
                }
            } else {
                // Returned for both older messages and future timestamps, where days is negative.
                return smsTime.toString("MM月dd日 HH:mm");
            }
        }
        return "";
    }

    public static String getTime(DateTime d) {
        return d.toString("HH:mm");
    }

    public static String getdateTime(DateTime d) {
        return d.toString("YYYY/MM/dd");
    }

    /**
     * Returns null when the text does not parse; the exception is only printed.
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Compares today's year, month and day with the birth date's, and takes one off the year
     * difference when this year's birthday is still ahead; a null date gives 0. For example,
     * someone born in June and asked about in March of a year 24 later gives yearminus 24 and
     * monthminus -3, so the age is 23.
     */
    public static int getAgeFromBirthTime(Date birthTime) {
        if (birthTime != null) {
            // 先取当前的年、月、日
            Calendar cal = Calendar.getInstance();
            int selectedyear = cal.get(Calendar.YEAR);
            int selectedmonth = cal.get(Calendar.MONTH) + 1;
            int selectedday = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthTime);
            int yearminus = selectedyear - cal.get(Calendar.YEAR);
            int monthminus = selectedmonth - (cal.get(Calendar.MONTH) + 1);
            int dayminus = selectedday - cal.get(Calendar.DAY_OF_MONTH);
            int age = yearminus; // 先大致赋值
            if (yearminus <= 0) {
                age = 0;
            }
            if (monthminus < 0) {
                age = age - 1;
            } else if (monthminus == 0) { // 同月份的
                if (dayminus < 0)
                // 选择日早于出生日
                {
                    age = age - 1;
                }
            }
            return age;
        } else {
            return 0;
        }
    }


    /**
     * @param d 以秒为单位传递
     * @Description: 播放时间格式化;
     */
    public static String formatTimeS(long d) {
        StringBuffer sb = new StringBuffer();

        // Hours appear only from 3600 seconds up; for example, 3725 gives h = 1, i = 2 and, in
        // changeSeconds, s = 5, so the result is "01:02:05".
        if (d >= 3600) {
            long h = d / 3600;
            long i = d % 3600 / 60;
            sb.append((h < 10 ? "0" + h : h) + ":");
            changeSeconds(d, i, sb);

        } else {
            // Below an hour d % 3600 equals d, so 125 gives minutes 2 and seconds 5, printed as
            // "02:05".
            long i = d % 3600 / 60;
            changeSeconds(d, i, sb);
        }
        return sb.toString();
    }

    /**
     * Appends the zero-padded minutes i, then the seconds left in d after whole hours and minutes
     * are removed.
     */
    private static void changeSeconds(long d, long i, StringBuffer sb) {
        sb.append((i < 10 ? "0" + i : "" + i) + ":");
        long s = (d % 3600) % 60;

        sb.append(s < 10 ? "0" + s : "" + s);
    }
}
