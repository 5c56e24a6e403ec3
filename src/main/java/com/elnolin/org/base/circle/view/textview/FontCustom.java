/*
 * Loads a font file from app storage and caches it in a static field. Each call returns that font
 * in the requested style, or the system default in that style when the file is absent or fails to
 * load.
 */
package com.elnolin.org.base.circle.view.textview;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

/**
 * 数字字体:启动页解压到 files/ttf/defaulttext.TTF 的字体,没有时用系统字体
 */
public class FontCustom {

    private static Typeface typeface;

    public static Typeface setFont(Context context, int style) {
        // A missing file or failed load leaves the cache null, so later calls check the file
        // again.
        if (typeface == null) {
            File file = new File(context.getFilesDir(), "ttf" + File.separator + "defaulttext.TTF");
            if (file.exists()) {
                try {
                    typeface = Typeface.createFromFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Typeface.create derives the requested style from the cached family, such as BOLD for
        // NumTextView2.
        return typeface == null ? Typeface.defaultFromStyle(style) : Typeface.create(typeface, style);
    }
}
