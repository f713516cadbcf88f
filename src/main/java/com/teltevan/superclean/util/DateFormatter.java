package com.teltevan.superclean.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern.
     */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
