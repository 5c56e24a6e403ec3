/*
 * Serializable holder of one text value, read and written through its getter and setter.
 */
package com.elnolin.org.base.model;

import java.io.Serializable;

/**
 * 静态数据(按 code 取的一个值)
 */
public class StaticDataModel implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
