package com.dratelin.bloodbank.prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates in the app's "dd.MM.yyyy" form, the same form DrawerActivity uses.
 */
public class DateUtil {

    /**
     * Today, for example "05.03.2024".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    }

    /**
     * Takes a time in milliseconds as text (a post's date, which is also a database key and so
     * holds no dots) and gives its day in the device's time zone: "1709596800000" becomes "05.03.2024" in UTC. Text that
     * is not a number throws NumberFormatException.
     */
    public static String formatDate(String date) {
        return new SimpleDateFormat("dd.MM.yyyy").format(new Date(Long.parseLong(date)));
    }
}
