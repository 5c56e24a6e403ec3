/*
 * Serializable holder pairing an rt string with a calorie value, both kept as Strings. The static
 * getSerialversionuid returns the fixed serialVersionUID that serialization uses to check that
 * stored and loaded forms match.
 */
package com.elnolin.org.util.model;

import java.io.Serializable;

public class Calorie implements Serializable {
    private static final long serialVersionUID = -1925379047002395957L;
    private String rt;
    private String calorie;//能量值

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
