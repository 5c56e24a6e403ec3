/*
 * Reads and writes app-private SharedPreferences files: plain strings under keys the caller
 * chooses, or whole objects mapped field by field. setObject stores the toString of each
 * non-static declared field under the field's name and removes the key of each null field.
 * getObject reads those keys back and converts each one by the field's declared type, leaving
 * fields that have no stored key untouched. Every write uses commit, which completes
 * synchronously.
 */
package com.elnolin.org.base.circle.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * SharedPreferences 读写。对象按字段逐个存为字符串(键为字段名),
 * 所以 readString(文件名, 字段名) 也能读出 setObject 存进去的单个字段。
 */
public class CcPreferenceUtil {

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // commit writes before returning; its boolean success result is ignored.
        getSp(context, fileName).edit().putString(key, value).commit();
    }

    public static String readString(Context context, String fileName, String key) {
        // A missing key returns the empty-string default, not null.
        return getSp(context, fileName).getString(key, "");
    }

    public static void setObject(Context context, String fileName, Object object) {
        SharedPreferences.Editor editor = getSp(context, fileName).edit();
        // getDeclaredFields covers only the object's own class, so inherited fields are neither
        // stored nor, in getObject, restored.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                Object value = field.get(object);
                // A null field deletes its key, so a later getObject leaves that field at whatever
                // value the target object already holds.
                if (value == null) {
                    editor.remove(field.getName());
                } else {
                    editor.putString(field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        editor.commit();
    }

    /**
     * 把存下的字段填进 object 并返回它;没有存过的字段保持原值
     */
    public static Object getObject(Context context, String fileName, Object object) {
        SharedPreferences sp = getSp(context, fileName);
        for (Field field : object.getClass().getDeclaredFields()) {
            // contains() skips any field with no stored key, so its current value survives.
            if (Modifier.isStatic(field.getModifiers()) || !sp.contains(field.getName())) continue;
            String value = sp.getString(field.getName(), null);
            try {
                field.setAccessible(true);
                Class<?> type = field.getType();
                // Fields of any other type, such as lists or nested objects, are not set here even
                // though setObject stored their toString.
                if (type == String.class) {
                    field.set(object, value);
                } else if (type == int.class || type == Integer.class) {
                    // A stored value that doesn't parse, such as "abc" for an int field, throws
                    // NumberFormatException. The catch below prints it, the field keeps its old
                    // value and the loop goes on. Boolean.valueOf never throws: any text other
                    // than "true" in any letter case gives false.
                    field.set(object, Integer.valueOf(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, Long.valueOf(value));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, Double.valueOf(value));
                } else if (type == float.class || type == Float.class) {
                    field.set(object, Float.valueOf(value));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(object, Boolean.valueOf(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
