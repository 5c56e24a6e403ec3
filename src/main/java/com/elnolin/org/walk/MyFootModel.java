package com.elnolin.org.walk;

/**
 * Steps walked on one day (date yyyy-MM-dd HH:mm:ss).
 */
public class MyFootModel {
    public String date;
    public int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
