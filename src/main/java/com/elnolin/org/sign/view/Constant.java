package com.elnolin.org.sign.view;

import com.elnolin.org.R;

/**
 * Tables of the calendar view: the week-name styles and the days of each month.
 */
public class Constant {

    /** Week names, Sunday first: 0 "日", 1 "周日", 2 "Sun", 3 "S". */
    public static final int[] WEEK_TEXT = {
            R.array.calendar_week_text_0,
            R.array.calendar_week_text_1,
            R.array.calendar_week_text_2,
            R.array.calendar_week_text_3
    };

    /** [leap year ? 1 : 0][month 1..12]; index 0 unused. */
    public static final int[][] DAYS_OF_MONTH = {
            {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},
            {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}
    };
}
