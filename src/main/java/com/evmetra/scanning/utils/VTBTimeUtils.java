/*
 * Gives the current time in milliseconds, and formats a millisecond time as yyyy-MM-dd HH:mm:ss in
 * the default zone and locale.
 */
package com.evmetra.scanning.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBTimeUtils {

    /**
     * 当前时间的毫秒数
     */
    public static long currentDateParserLong() {
        return System.currentTimeMillis();
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
