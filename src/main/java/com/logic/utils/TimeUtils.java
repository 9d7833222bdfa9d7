/*
 * Formats a date as a file name stem and a duration as minutes and seconds, both with Locale.US so
 * the digits stay ASCII.
 */
package com.logic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * File name stem of a photo or video: the date and time to the second, e.g. 20260801_093005.
     */
    public static String fromDateToString(Date date) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
    }

    /**
     * mm:ss of a duration in milliseconds, e.g. 65,000 gives 01:05.
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        // Minutes aren't capped at 59, so 3,725,000 ms gives 62:05; any part of a second is
        // dropped.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
