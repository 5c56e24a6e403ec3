/*
 * Downloads a file, passing the path through _backend_url, into update.apk at the root of external
 * storage. The byte count is reported to an optional ProgressDialog as the data arrives, and the
 * saved file is returned.
 */
package com.elnolin.org.base.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * 下载安装包,进度显示在 pd 上
 */
public class DownLoadManager {

    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpRequestJsonDesKt._backend_url(path)).openConnection();
        // Only the connect timeout is set, so a stalled read can block indefinitely.
        conn.setConnectTimeout(5000);
        if (pd != null) {
            // getContentLength returns -1 when the server sends no length, and the dialog then has
            // no usable maximum.
            pd.setMax(conn.getContentLength());
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = conn.getInputStream();
            // The fixed name overwrites the file from any earlier download.
            File file = new File(Environment.getExternalStorageDirectory(), "update.apk");
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                if (pd != null) {
                    // Progress is counted in bytes, the same unit as the maximum, so the bar fills
                    // as the file arrives.
                    pd.setProgress(total);
                }
            }
            return file;
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            conn.disconnect();
        }
    }
}
