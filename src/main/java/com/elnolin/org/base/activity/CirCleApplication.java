package com.elnolin.org.base.activity;

import android.app.Application;
import android.graphics.Typeface;

import com.elnolin.org.main.LocationService;

import io.paperdb.Paper;
import qqkj.qqkj_data_library.base.GlobalBaseKt;

/**
 * The app's Application (named in the manifest). It keeps what screens share for the whole run
 * and, at start, hands its context to the data library and opens the Paper store.
 */
public class CirCleApplication extends Application {

    private static CirCleApplication ins;

    /** Set up by the splash screen once location may be used; the shop list starts and stops it. */
    public LocationService locationService;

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
        GlobalBaseKt.set_app_context(this);
        Paper.init(this);
    }
}
