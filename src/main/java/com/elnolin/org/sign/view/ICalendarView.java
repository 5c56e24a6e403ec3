package com.elnolin.org.sign.view;

import java.util.Calendar;

/**
 * What a month calendar offers its screen. Mode 0 shows a chosen month (refresh0), mode 1 the
 * current month with the days whose task is done (refresh1).
 */
public interface ICalendarView {

    void setOnItemClickListener(OnItemClickListener onItemClickListener);

    void refresh0(int year, int month);

    void refresh1(boolean[] data);

    void setMode(int mode);

    void setWeekTextStyle(int style);

    void setWeekTextColor(int color);

    void setCalendarTextColor(int color);

    void setWeekTextSizeScale(float scale);

    void setTextSizeScale(float scale);

    void setSelectedDayTextColor(int color);

    void setSelectedDayBgColor(int color);

    void setTodayBgColor(int color);

    Calendar getCalendar();

    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    int daysCompleteTheTask();

    interface OnItemClickListener {
        void onItemClick(int year, int month, int day);
    }

    interface OnRefreshListener {
        void onRefresh();
    }
}
