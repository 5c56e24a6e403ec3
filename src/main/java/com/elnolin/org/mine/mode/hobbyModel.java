package com.elnolin.org.mine.mode;

/**
 * A hobby, and whether the member has it.
 */
public class hobbyModel {
    public String name;
    public boolean has;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }
}
