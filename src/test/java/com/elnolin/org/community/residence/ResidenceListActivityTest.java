/*
 * Drives the residence screens through Robolectric against the session's backend, whose record
 * lists the tests read to check what the app sent. Each test builds the first activity, follows
 * the intent it starts by building the next activity from that intent, and waits with waitFor for
 * asynchronous loads before asserting. The helpers work together: pick taps a form row, wheel
 * finds the picker dialog on show, and wheelIn walks that dialog's view tree to the NumberPicker
 * whose displayed values name the choices.
 */
package com.elnolin.org.community.residence;

import static com.elnolin.org.MemberSession.find;
import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.community.residence.paychoose.PayMoneyChooseActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My residences; binding one by community, building, unit, room and owner's name; unbinding one. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceListActivityTest {
    /**
     * Created anew before each test and stopped after it.
     */
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void bindsARoomAndTheListShowsIt() throws Exception {
        // setup() runs the activity through create, start and resume, so its first load of the
        // member's residences is already under way when it returns.
        ResidenceListActivity screen = Robolectric.buildActivity(ResidenceListActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The member starts with one bound room, so the loaded list holds exactly one row before
        // anything is added.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row, so its fields can be read without
        // the list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("阳光花园-1栋-1单元-101", ((TextView) row.findViewById(R.id.address)).getText().toString());

        // find looks the view up by its visible text; the click only records the start of the add
        // form, so the test builds that form itself from the recorded intent.
        find(screen.getWindow().getDecorView(), "添加门牌").performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddResidenceActivityMain.class.getName(), add.getComponent().getClassName());
        AddResidenceActivityMain form = Robolectric.buildActivity(AddResidenceActivityMain.class, add).setup().get();
        // The four pickers are filled in the order the form asks for them: community, building,
        // unit, room.
        pick(form, R.id.xiaoqu, "阳光花园");
        pick(form, R.id.loudong, "1栋");
        pick(form, R.id.danyuan, "1单元");
        pick(form, R.id.fanghao, "102");
        // Picking a room writes its label into the room text field.
        assertEquals("102", ((TextView) form.findViewById(R.id.room)).getText().toString());
        ((EditText) form.findViewById(R.id.name)).setText("李四");
        form.findViewById(R.id.button).performClick();
        // The form finishes only once the binding is accepted; a refused binding leaves it open,
        // as the next test shows.
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        List<Map<String, Object>> bindings = session.server.records("bindings");
        // The newest binding is the list's last entry and must name the room picked as 102.
        assertEquals("R102", bindings.get(bindings.size() - 1).get("roomId"));
        waitFor(() -> list.getAdapter().getCount() == 2); // the "bindOk" broadcast reloads the list
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The form asks for each part in order; a wrong owner's name binds nothing. */
    @Test
    public void formAsksForEachPartAndChecksTheOwner() throws Exception {
        // Built on its own, without the residence list, since only the form's checks are under
        // test.
        AddResidenceActivityMain form = Robolectric.buildActivity(AddResidenceActivityMain.class, new Intent()).setup().get();
        Thread.sleep(1100); // the app drops a toast within 1 s of the last one
        // Nothing is picked yet, so the first check to fail is the community one and its toast is
        // the latest.
        form.findViewById(R.id.button).performClick();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.xiaoqu, "阳光花园");
        pick(form, R.id.loudong, "2栋");
        pick(form, R.id.danyuan, "1单元");
        pick(form, R.id.fanghao, "201");
        ((EditText) form.findViewById(R.id.name)).setText("张三");
        Thread.sleep(900); // clicks within 800 ms are dropped
        form.findViewById(R.id.button).performClick(); // 201 is 王五's
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes on the answer
        // Still only the member's first binding: the owner's name did not match, so nothing was
        // stored.
        assertEquals(1, session.server.records("bindings").size());
        // The form stays open after a refusal, so the name can be corrected and sent again.
        assertTrue(!form.isFinishing());
        ((EditText) form.findViewById(R.id.name)).setText("王五");
        Thread.sleep(900);
        form.findViewById(R.id.button).performClick();
        waitFor(form::isFinishing);
        // Index 1 is the binding just made, after the one at index 0 the member started with.
        assertEquals("R201", session.server.records("bindings").get(1).get("roomId"));
    }

    @Test
    public void unbindsFromTheFeeScreen() throws Exception {
        ResidenceListActivity screen = Robolectric.buildActivity(ResidenceListActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Tapping the room row opens its fee screen, which holds the unbind button.
        list.getAdapter().getView(0, null, list).performClick();
        Intent fees = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayMoneyChooseActivity.class.getName(), fees.getComponent().getClassName());
        PayMoneyChooseActivity choose = Robolectric.buildActivity(PayMoneyChooseActivity.class, fees).setup().get();
        // Waits for the fee screen's loading dialog to close before pressing delete.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        choose.findViewById(R.id.delete).performClick();
        // The left button of the two-button confirm dialog is the one that goes ahead with
        // unbinding.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        waitFor(choose::isFinishing);
        assertTrue(choose.isFinishing());
        assertTrue(session.server.records("bindings").isEmpty());
        // The list reloads asynchronously, so this polls with peek, which leaves the intent in
        // place for the read below.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // the list reloads empty, and an empty list opens the form once
        assertEquals(AddResidenceActivityMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The other form (no screen opens it): a community and a phone number lead on to that phone's rooms. */
    @Test
    public void communityAndPhoneLeadToRooms() throws Exception {
        AddResidenceActivity form = Robolectric.buildActivity(AddResidenceActivity.class, new Intent()).setup().get();
        // The picker dialog comes up only after the community choices arrive, hence the wait on
        // wheel().
        form.findViewById(R.id.xiaoqu).performClick();
        waitFor(() -> wheel() != null);
        // Confirming without turning the wheel takes its current, first entry.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("阳光花园", ((TextView) form.findViewById(R.id.name)).getText().toString());
        Thread.sleep(1100); // the app drops a toast within 1 s of the last one
        form.findViewById(R.id.button).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.phone)).setText("13800000002");
        Thread.sleep(900);
        form.findViewById(R.id.button).performClick();
        // No wait is needed here: the intent is already recorded by the time the click returns.
        Intent rooms = shadowOf(form).getNextStartedActivity();
        assertEquals(RoomChooseListActivity.class.getName(), rooms.getComponent().getClassName());
        // The extras carry the picked community's id and the typed phone number to the room list.
        assertEquals("C1", rooms.getStringExtra("communityID"));
        assertEquals("13800000002", rooms.getStringExtra("mobilePhone"));
    }

    /** Taps [row] of the form, then picks [label] in the picker that comes up. */
    static void pick(AddResidenceActivityMain form, int row, String label) throws Exception {
        Thread.sleep(900); // clicks within 800 ms are dropped
        form.findViewById(row).performClick();
        // The picker dialog appears only after its choices load, so this polls until a showing
        // dialog holds a wheel.
        waitFor(() -> wheel() != null);
        NumberPicker wheel = wheel();
        // Sets the wheel to the label's index among the displayed values; this needs the wheel to
        // count from 0 and the label to be present, since indexOf returns -1 otherwise.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        // Confirming the dialog hands the wheel's current entry to the form.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** The wheel of the picker dialog on show, or null. */
    public static NumberPicker wheel() {
        // getLatestDialog still returns the last dialog after it is dismissed, hence the isShowing
        // check.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : wheelIn(d.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree that returns the first NumberPicker met in child order,
     * or null when the tree holds none.
     */
    static NumberPicker wheelIn(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheelIn(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
