package com.elnolin.org.mine.utils;

import android.view.View;

/**
 * findViewById on any view, typed by the caller.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
