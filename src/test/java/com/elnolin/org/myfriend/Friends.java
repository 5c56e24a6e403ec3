package com.elnolin.org.myfriend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.model.UserInfo;

import org.robolectric.Robolectric;

/** Test aids for the friend and circle screens: member 1 logged in, list rows found by their text. */
public class Friends {

    /** MemberSession with member 1 also kept where the Java screens read the member (CommomUtil). */
    public static MemberSession login() throws Exception {
        MemberSession session = new MemberSession(true);
        UserInfo user = new UserInfo();
        user.setId("1");
        user.setPhone(MemberSession.PHONE);
        user.setCardCode("M00000001");
        CommomUtil.getIns(Robolectric.buildActivity(Activity.class).setup().get()).setUserInfo(user);
        return session;
    }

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
