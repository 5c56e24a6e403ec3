/*
 * Runs one download off the main thread. onPreExecute shows the optional dialog, and
 * doInBackground streams the response into out while publishing the running byte count.
 * onPostExecute closes the dialog and, only on success and only when the context is a
 * WKZipService, asks that service to unpack the file for its code.
 */
package com.evvivo.samples.zip;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.evvivo.samples.service.WKZipService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * Downloads a resource zip to out; when done, hands code to WKZipService.doZipExtractorWork so the
 * service unpacks it (0 logos, 1 map db, 2 park db). The progress dialog, when given, shows the
 * bytes received.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Boolean> {

    private final String url;
    private final File out;
    private final String fileName;
    private final Context context;
    private final ProgressDialog pd;
    private final int code;

    public DownLoaderTask(String url, String out, String fileName, Context context, ProgressDialog pd, int code) {
        this.url = url;
        this.out = new File(out);
        this.fileName = fileName;
        this.context = context;
        this.pd = pd;
        this.code = code;
    }

    @Override
    protected void onPreExecute() {
        if (pd != null) {
            pd.setTitle(fileName);
            pd.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Creates any missing parent folders so the FileOutputStream below can open out.
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            // The URL passes through _backend_url, so when the mall.backend property is set, the
            // same path is fetched from that server.
            conn = (HttpURLConnection) new URL(HttpRequestJsonDesKt._backend_url(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            int length = conn.getContentLength();
            // A response with no declared length reports -1, so the dialog's maximum is left as it
            // was.
            if (pd != null && length > 0) {
                pd.setMax(length);
            }
            try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    total += n;
                    // Publishes the running total, not the chunk size: reads of 8192 and then 4000
                    // bytes send 8192 and then 12192.
                    publishProgress(total);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes whatever part of out was written, so no cut-off zip is left behind; a
            // non-200 reply returns earlier, before the file is opened.
            out.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (pd != null) {
            pd.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (ok && context instanceof WKZipService) {
            ((WKZipService) context).doZipExtractorWork(code);
        }
    }
}
