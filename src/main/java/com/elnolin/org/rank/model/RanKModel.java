package com.elnolin.org.rank.model;

/**
 * One ranking of the member: its type, value and how many it is ahead of (overCount).
 */
public class RanKModel {
    public int type;
    public String value;
    public String overCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOverCount() {
        return overCount;
    }

    public void setOverCount(String overCount) {
        this.overCount = overCount;
    }
}
