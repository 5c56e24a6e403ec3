/*
 * Builds the app's folders under external storage, with download, db and temp under one root, and
 * moves bytes into them by copying asset files, downloading a URL and extracting zip archives. All
 * writing goes through writeEntry, which copies a stream in 8 KB chunks and closes the output.
 * writeFile also closes the input, while the unzip methods keep the ZipInputStream open across
 * entries and close it once at the end. copyAssets2SD and downloadFile catch IO errors and print
 * them, whereas the unzip methods throw them to the caller.
 */
package com.elnolin.org.base.circle.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * 应用在外部存储上的目录:下载、数据库、临时文件
 */
public class CcFileUtil {

    public static String getRootDir() {
        // Every other directory here is a child of this root, so changing it moves them all.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.elnolin.org";
    }

    public static String getFileDownloadDir() {
        return getRootDir() + File.separator + "download";
    }

    public static String getDbDownloadDir() {
        return getRootDir() + File.separator + "db";
    }

    public static String getFileTemporaryDir() {
        return getRootDir() + File.separator + "temp";
    }

    /**
     * mkdirs also creates missing parents and returns false, without throwing, when a folder
     * already exists, so repeated calls are harmless.
     */
    public static void initFileDir() {
        new File(getFileDownloadDir()).mkdirs();
        new File(getDbDownloadDir()).mkdirs();
        new File(getFileTemporaryDir()).mkdirs();
    }

    /**
     * 把 assets/assetDir 下的文件复制到 destDir
     */
    public static void copyAssets2SD(Context context, String assetDir, String destDir) {
        try {
            new File(destDir).mkdirs();
            // Names are relative to assetDir, so the asset path is rebuilt from both parts; the
            // first IOException ends the whole loop, and later files are not copied.
            for (String name : context.getAssets().list(assetDir)) {
                InputStream in = context.getAssets().open(assetDir + File.separator + name);
                writeFile(in, new File(destDir, name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件到 dir,返回保存的路径,失败返回 ""
     */
    public static String downloadFile(String url, String dir) {
        try {
            // The url goes through the data library's _backend_url before connecting; the file
            // name below comes from the url as passed in.
            HttpURLConnection conn = (HttpURLConnection) new URL(HttpRequestJsonDesKt._backend_url(url)).openConnection();
            conn.setConnectTimeout(10000);
            // The file name is the text after the last slash with any query dropped, so
            // .../a/b.apk?v=2 gives b.apk; an empty name, as for .../dir/, becomes the current
            // time in milliseconds.
            String name = url.substring(url.lastIndexOf('/') + 1);
            if (name.contains("?")) name = name.substring(0, name.indexOf('?'));
            if (name.length() == 0) name = String.valueOf(System.currentTimeMillis());
            new File(dir).mkdirs();
            File file = new File(dir, name);
            // An existing file with the same name is overwritten.
            writeFile(conn.getInputStream(), file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Failure is reported by an empty path rather than an exception, so callers must check
            // the returned string.
            return "";
        }
    }

    /**
     * 解压全部文件到目录 dirPath
     */
    public static void unZipToDir(String zipPath, String dirPath, boolean isReplace) throws IOException {
        ZipInputStream zis = new ZipInputStream(new java.io.FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names are resolved under dirPath, which keeps the archive's subfolders.
                File out = new File(dirPath, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else if (isReplace || !out.exists()) {
                    // Parents are created because a file entry can come before its folder entry,
                    // or without one.
                    out.getParentFile().mkdirs();
                    writeEntry(zis, out);
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * 目标是目录时解压全部文件到其中,否则把压缩包里的第一个文件解压成 filePath
     */
    public static void unZipToFile(String zipPath, String filePath, boolean isReplace) throws IOException {
        // A filePath that is an existing directory is handed to unZipToDir as its target.
        if (new File(filePath).isDirectory()) {
            unZipToDir(zipPath, filePath, isReplace);
            return;
        }
        ZipInputStream zis = new ZipInputStream(new java.io.FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    File out = new File(filePath);
                    // A zero-length file counts as missing, so it is written even when isReplace
                    // is false.
                    if (isReplace || !out.exists() || out.length() == 0) {
                        out.getParentFile().mkdirs();
                        writeEntry(zis, out);
                    }
                    // Only the first non-directory entry is read; later entries are ignored
                    // whether or not that one was written.
                    break;
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Does not close in, because the zip methods read the next entry from the same stream; on a
     * ZipInputStream, read returns -1 at the end of the current entry.
     */
    private static void writeEntry(InputStream in, File out) throws IOException {
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            // The output is closed even when a read or a write throws.
            os.close();
        }
    }

    /**
     * 把输入流写入文件, 之后关闭输入流
     */
    public static void writeFile(InputStream in, File out) throws IOException {
        try {
            writeEntry(in, out);
        } finally {
            // The input is closed here whether or not the copy succeeded.
            in.close();
        }
    }
}
