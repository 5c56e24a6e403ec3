package com.elnolin.org.base.activity;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The app's Application (named in the manifest). It keeps what screens share for the whole run.
 */
public class CirCleApplication extends Application {

    private static CirCleApplication ins;

    /** The font for circle names, loaded by the splash screen when its file is present. */
    public Typeface typeface;

    /** Today's step count, as shown on the walk screens. */
    public String walkStep = "0";

    public static CirCleApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
    }
}
