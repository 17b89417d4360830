/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss from one hour up, with each field
 * zero-padded to two digits.
 */
package com.obrevex.util;

public class TimeFormatter {
    public static String formatDuration(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int hours = minutes / 60;
        int seconds = totalSeconds % 60;
        int remainingMinutes = minutes % 60;

        StringBuilder builder = new StringBuilder();
        // Example: 3725 seconds gives 62 minutes, which is 1 hour and 2 minutes left, plus 5
        // seconds, so "01:02:05". Hours above 99 print in full.
        if (hours > 0) {
            builder.append(hours > 9 ? "" : "0").append(hours).append(":");
        }
        builder.append(remainingMinutes > 9 ? "" : "0").append(remainingMinutes).append(":");
        builder.append(seconds > 9 ? "" : "0").append(seconds);

        return builder.toString();
    }
}
