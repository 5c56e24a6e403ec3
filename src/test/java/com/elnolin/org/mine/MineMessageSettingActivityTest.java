/*
 * Checks that the notification settings screen keeps each switch in preferences. The open helper
 * builds a fresh activity each time. The icon helper reads the mipmap a switch's background was
 * created from, so on and off are told apart by resource id. The test toggles two switches, checks
 * their icons and stored values, then opens the screen again to see the stored state drawn.
 */
package com.elnolin.org.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message notification switches are kept in preferences and shown again. */
@RunWith(RobolectricTestRunner.class)
public class MineMessageSettingActivityTest {

    private static MineMessageSettingActivity open() {
        return Robolectric.buildActivity(MineMessageSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineMessageSettingActivity.class)).setup().get();
    }

    private static int icon(Activity activity, int id) {
        // Backgrounds are compared by the resource id they were created from.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void togglesAreKeptAndShownAgain() {
        MineMessageSettingActivity activity = open();
        // first visit: the four kinds on, quiet time off
        assertEquals(R.mipmap.mine_open, icon(activity, R.id.notification_talk));
        assertEquals(R.mipmap.mine_close, icon(activity, R.id.notification_time));

        activity.findViewById(R.id.notification_talk).performClick();
        activity.findViewById(R.id.notification_time).performClick();
        assertEquals(R.mipmap.mine_close, icon(activity, R.id.notification_talk));
        assertEquals(R.mipmap.mine_open, icon(activity, R.id.notification_time));
        CommomUtil util = CommomUtil.getIns(activity);
        // After toggling, talk_message holds 1 while its icon is mine_close, and message_time
        // holds 0 while its icon is mine_open, so the stored values read the opposite way from the
        // icons.
        assertEquals("1", util.getDefaultValue("talk_message"));
        assertEquals("0", util.getDefaultValue("message_time"));

        // A second instance reads the same preferences; notification_support was never clicked and
        // stays on.
        MineMessageSettingActivity again = open();
        assertEquals(R.mipmap.mine_close, icon(again, R.id.notification_talk));
        assertEquals(R.mipmap.mine_open, icon(again, R.id.notification_support));
        assertEquals(R.mipmap.mine_open, icon(again, R.id.notification_time));
    }
}
