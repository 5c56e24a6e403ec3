/*
 * Orders any objects by the string their public getFirstName() returns, found by reflection at
 * each comparison. Letters sort alphabetically and "#" goes after everything else; objects without
 * that method, or whose method returns null, count as "#".
 */
package com.elnolin.org.base.circle.util.pinyin;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * 按 getFirstName() 的索引字母排序,"#"排在最后
 */
public class CcPinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        String first1 = getFirstName(o1);
        String first2 = getFirstName(o2);
        // Equal keys tie, so a stable sort keeps the original order within each letter group.
        if (first1.equals(first2)) {
            return 0;
        } else if (first1.equals("#")) {
            return 1;
        } else if (first2.equals("#")) {
            return -1;
        }
        // compareTo compares by char code, so lowercase or multi-character keys sort by code
        // point, not alphabetically.
        return first1.compareTo(first2);
    }

    private String getFirstName(Object object) {
        try {
            Method method = object.getClass().getMethod("getFirstName");
            Object value = method.invoke(object);
            return value == null ? "#" : value.toString();
        } catch (Exception e) {
            return "#";
        }
    }
}
