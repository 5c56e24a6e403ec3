package com.elnolin.org.myfriend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elnolin.org.MemberSession;

/** Test aids for the friend and circle screens: list rows found by their text. */
public class Friends {

    /** The list row (a child of a RecyclerView or ListView) showing [text], or null. */
    public static View row(View root, String text) {
        View v = MemberSession.find(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until [text] shows under [root]; the row holding it, or null. */
    public static View waitRow(View root, String text) throws InterruptedException {
        MemberSession.waitFor(() -> row(root, text) != null);
        return row(root, text);
    }
}
