/*
 * Holds the single-image version of the selection state in static fields: selectPathNew holds a
 * pending path, and addChoose moves it into selectPath.
 */
package com.elnolin.org.imageutil.utils;

import com.elnolin.org.base.circle.util.CcStringUtil;

public class ImageSingleValue {
    public static int MAX = 1;
    public static String selectPath = "";
    public static String selectPathNew = "";

    public static int getSelectSize()
    {
        // The count is 1 when checkNotEmpty accepts the pending path, else 0.
        return CcStringUtil.checkNotEmpty(selectPathNew) ? 1 : 0;
    }

    public static void refresh()
    {
        MAX = 1;
    }

    public static void initChoose()
    {
        selectPathNew = "";
    }

    public static boolean addChoose()
    {
        if (CcStringUtil.checkNotEmpty(selectPathNew))
        {
            selectPath = selectPathNew;
            // Clearing the pending path after commit makes a second addChoose return false until a
            // new path is picked.
            selectPathNew = "";
            return true;
        }

        return false;
    }

    public static void cancelChoose()
    {
        selectPathNew = "";
    }
}
