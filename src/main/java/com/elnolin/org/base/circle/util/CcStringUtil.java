/*
 * Small checks and conversions that judge objects through their toString and tolerate null:
 * emptiness with an optional toast, string equality, capitalising the first letter, an
 * eleven-digit mobile number pattern, and int or double parsing that falls back to 0.
 */
package com.elnolin.org.base.circle.util;

import com.elnolin.org.base.circle.app.CcViewInject;

import java.util.List;

public class CcStringUtil {

    /**
     * 非空判断,为空时提示msgs[0](可以是字符串或字符串数组)
     */
    public static boolean checkNotEmpty(Object obj, Object... msgs) {
        // Whitespace-only text counts as empty; any other non-null object is judged by its
        // toString.
        boolean notEmpty = obj != null && obj.toString().trim().length() > 0;
        if (!notEmpty && msgs != null && msgs.length > 0 && msgs[0] != null) {
            Object msg = msgs[0];
            // If the first message is itself an array, its first element is shown; an empty array
            // shows nothing.
            if (msg instanceof Object[]) {
                msg = ((Object[]) msg).length > 0 ? ((Object[]) msg)[0] : null;
            }
            if (msg != null) {
                CcViewInject.toast(msg.toString());
            }
        }
        return notEmpty;
    }

    public static boolean checkListNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isSame(Object obj1, Object obj2) {
        if (obj1 == null || obj2 == null) {
            // Two nulls count as the same; a null never matches a non-null.
            return obj1 == obj2;
        }
        return obj1.toString().equals(obj2.toString());
    }

    /**
     * 首字母大写
     */
    public static String captureName(String name) {
        if (!checkNotEmpty(name)) {
            return name;
        }
        // A blank name such as " " fails the check above and is returned unchanged; otherwise only
        // the first character is uppercased, using the default locale.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    public static boolean httpUrlHasParams(String url) {
        return url != null && url.contains("?");
    }

    /**
     * 手机号:1开头的11位数字
     */
    public static boolean isPhone(String phone) {
        // Example: " 12345678901 " passes after trimming, while a leading "+", ten or twelve
        // digits, or a first digit other than 1 all fail.
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    public static int toInt(Object obj) {
        try {
            // A null obj throws inside the try and yields 0, and so does "1.5", since parseInt
            // rejects decimals.
            return Integer.parseInt(obj.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(Object obj) {
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
