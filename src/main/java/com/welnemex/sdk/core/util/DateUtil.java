package com.welnemex.sdk.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the SDK stores them: yyyy-MM-dd HH:mm:ss, local time.
 */
public class DateUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentFormatTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /**
     * Whether the stored time falls on today's date; false for an empty or unreadable one.
     */
    public static boolean isToday(String time) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            return day.format(new SimpleDateFormat(FORMAT, Locale.US).parse(time)).equals(day.format(new Date()));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
