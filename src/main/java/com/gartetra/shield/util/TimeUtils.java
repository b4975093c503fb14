/*
 * Converts between "yyyy-MM-dd" date strings and epoch milliseconds, and converts dp to pixels.
 */
package com.gartetra.shield.util;

import android.content.Context;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Parses the date at midnight in the default time zone and returns the milliseconds as a
     * string, so in UTC "1970-01-02" gives "86400000". Returns null if parsing fails.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            re_time = String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    public static String getDateToString(long time) {
        Date d = new Date(time);
        // Drops the time of day and formats in the default time zone, so an instant just before
        // local midnight shows the earlier date.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    public static int dp2px(int dp,Context context){
        // The cast truncates toward zero, so 50dp at a density of 1.5 gives 75 px and fractional
        // results are rounded down.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }
}
