/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up both trees recursively and formats the total, while cleanApplicationData deletes their
 * contents but keeps the directories themselves.
 */
package com.elnolin.org.base.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存的统计与清除(内部和外部缓存目录)
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir may return null when external storage is unavailable, and
        // getFolderSize counts a null directory as 0.
        cacheSize += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(cacheSize);
    }

    public static void cleanApplicationData(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null on an I/O error or denied access, and that directory then adds
        // nothing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录里的内容(目录本身保留)
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are deleted first because File.delete fails on a non-empty directory. A
                // failed delete is ignored silently.
                if (f.isDirectory()) deleteDir(f);
                f.delete();
            }
        }
    }

    /**
     * 字节数格式化成 KB/MB/GB,保留一位小数
     */
    public static String getFormatSize(double size) {
        // For example, 512 bytes gives 0.5KB and 1536 bytes gives 1.5KB, while 2,621,440 bytes is
        // 2560KB and so becomes 2.5MB. Locale.US keeps the decimal point a dot on every device.
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return String.format(java.util.Locale.US, "%.1fKB", kiloByte);
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return String.format(java.util.Locale.US, "%.1fMB", megaByte);
        }
        return String.format(java.util.Locale.US, "%.1fGB", megaByte / 1024);
    }
}
