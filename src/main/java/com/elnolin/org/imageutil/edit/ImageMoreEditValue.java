package com.elnolin.org.imageutil.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen on an editing screen (e.g. the lost-and-found post), kept app-wide like
 * ImageMoreValue.
 */
public class ImageMoreEditValue {

    private static final ImageMoreEditValue INSTANCE = new ImageMoreEditValue();

    /** Paths of the chosen pictures, in the order chosen. */
    public List<String> selectList = new ArrayList<>();

    public static ImageMoreEditValue getInstance() {
        return INSTANCE;
    }
}
