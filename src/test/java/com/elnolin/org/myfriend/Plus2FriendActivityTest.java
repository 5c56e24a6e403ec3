/*
 * Checks that the friend-adding path lists only those phone contacts who are members, each under a
 * section letter and ordered by contact name, and that tapping a row opens that member's page. The
 * nested provider stands in for the phone's contacts. The test registers it, grants contact
 * access, and starts AddMyFriendActivity, which finishes at once. The intent that
 * AddMyFriendActivity started then builds Plus2FriendActivity. A MemberSession is created before
 * each test and stopped after it, so the backend's data does not carry over between tests.
 */
package com.elnolin.org.myfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's contacts who are members, A to Z under the names the phone gives them. */
@RunWith(RobolectricTestRunner.class)
public class Plus2FriendActivityTest {
    private MemberSession session;

    /** The phone's contacts: two members (one number written with dashes) and a stranger. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored, so every query returns the same three
         * rows in this order, whatever the screen asks for.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and each row fills the
            // first two, so the projection must have exactly two columns.
            MatrixCursor rows = new MatrixCursor(projection);
            // Listed first but written with dashes, so a match needs the number with its
            // separators removed.
            rows.addRow(new Object[]{"老王头", "138-0000-0003"});
            rows.addRow(new Object[]{"张姐", "13800000002"});
            rows.addRow(new Object[]{"快递", "13900000009"});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void contactsWhoAreMembersAreListedAndOpen() throws Exception {
        // Registering under ContactsContract.AUTHORITY sends every contacts query from the app to
        // Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Without this grant the screen could not read contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddMyFriendActivity add = Robolectric.buildActivity(AddMyFriendActivity.class, new Intent()).setup().get();
        // AddMyFriendActivity only forwards: it is finishing right after setup, and its started
        // intent is used below.
        assertTrue(add.isFinishing());
        Intent next = shadowOf(add).getNextStartedActivity();
        Plus2FriendActivity book = Robolectric.buildActivity(Plus2FriendActivity.class, next).setup().visible().get();
        View wang = Friends.waitRow(Friends.root(book), "老王头"); // member 3, listed after member 2 by the backend
        View zhang = Friends.row(Friends.root(book), "张姐");
        // The section letters are read from each row's userTitle view.
        assertEquals("L", ((TextView) wang.findViewById(R.id.userTitle)).getText().toString());
        assertEquals("Z", ((TextView) zhang.findViewById(R.id.userTitle)).getText().toString());
        // Row 张姐 comes first in the cursor and 老王头 first on screen, so the screen re-sorts rather
        // than keeping cursor order.
        assertTrue(wang.getTop() < zhang.getTop()); // A to Z
        // 快递's number belongs to no member, so it gets no row.
        assertNull(Friends.row(Friends.root(book), "快递"));
        wang.performClick();
        // The member id travels to the next screen as the int extra "mId"; 0 would mean it is
        // missing.
        assertEquals(3, shadowOf(book).getNextStartedActivity().getIntExtra("mId", 0));
    }
}
