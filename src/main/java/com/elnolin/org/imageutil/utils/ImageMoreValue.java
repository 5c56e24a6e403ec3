/*
 * Static selection state for multi-image picking, shared by every caller: selectPath holds
 * committed paths, selectPathNew holds the pending batch, and MAX caps the total. initChoose sets
 * the cap, addChoose merges the batch if it fits, and cancelChoose drops the batch.
 */
package com.elnolin.org.imageutil.utils;

import java.util.ArrayList;
import java.util.List;

public class ImageMoreValue {
    public static int MAX = 9;
    public static List<String> selectPath = new ArrayList<String>();
    public static List<String> selectPathNew = new ArrayList<String>();

    public static void refresh()
    {
        selectPath.clear();
        selectPathNew.clear();
        MAX = 9;
    }

    public static void initChoose(int max)
    {
        MAX = max;
        selectPathNew.clear();
    }

    public static boolean addChoose()
    {
        boolean isrefresh = false;
        // The batch is merged only when it is non-empty and the total stays within MAX. For
        // example, with MAX 9 and 6 committed paths, 3 new paths give 9, which is less than 10, so
        // they merge; 4 new paths give 10 and are rejected.
        if (selectPathNew.size() > 0 && selectPath.size() + selectPathNew.size() < MAX + 1)
        {
            selectPath.addAll(selectPathNew);
            isrefresh = true;
        }
        return isrefresh;
    }

    public static void cancelChoose()
    {
        selectPathNew.clear();
    }
}
