/*
 * Parses dates with the yyyy-MM-dd pattern in the default time zone, creating a new formatter on
 * each call.
 */
package com.elnolin.org.base.circle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CcDateUtil {

    /**
     * "yyyy-MM-dd"开头的字符串转日期(后面的时分秒不读)
     */
    public static Date convertStringToDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }
}
