package com.elnolin.org.more;

/**
 * One entry of the "more" grid: the entry's picture (a drawable resource id) and its type code,
 * one of MoreAdapter's type_* constants, which decides where a tap leads.
 */
public class MoreModel {
    public int image;
    public int type;

    public MoreModel(int image, int type) {
        this.image = image;
        this.type = type;
    }
}
