/*
 * Shows toasts through the application instance from CirCleApplication.getIns, so callers need no
 * Context. That instance is set in the application's onCreate, which runs before any screen.
 */
package com.elnolin.org.base.circle.app;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.elnolin.org.base.activity.CirCleApplication;

/**
 * Toasts shown from anywhere with the application's context.
 */
public class CcViewInject {

    private static Context context() {
        return CirCleApplication.getIns();
    }

    public static void toast(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_LONG).show();
    }

    public static void toastCenter(String text) {
        Toast toast = Toast.makeText(context(), text, Toast.LENGTH_SHORT);
        // Centres the toast with no offset instead of showing it at the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
