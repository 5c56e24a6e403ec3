/*
 * Holds one lazily created UploadFileUtil and hands the same one back on each later call.
 */
package com.elnolin.org.base.util;

/**
 * 文件上传工具(单例)
 */
public class UploadFileUtil {

    private static UploadFileUtil uploadFileUtil;

    public static UploadFileUtil getInstance() {
        if (uploadFileUtil == null) {
            uploadFileUtil = new UploadFileUtil();
        }
        return uploadFileUtil;
    }
}
