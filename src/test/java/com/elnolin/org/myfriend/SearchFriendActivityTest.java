/*
 * Checks the live friend search. Typing a phone number makes a member's row appear, tapping it
 * opens FriendInformationActivity with that member's id, and clearing the field removes the row
 * again. Each test runs against a fresh MemberSession that is stopped afterwards.
 */
package com.elnolin.org.myfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** People found by name or phone as the user types; a found member's page opens from the row. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void typedNameFindsAMemberWhosePageOpens() throws Exception {
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, new Intent()).setup().visible().get();
        EditText field = search.findViewById(R.id.searchfriend_edit);
        // No search button is pressed, so the search starts from the text change alone.
        field.setText("13800000003");
        Friends.waitRow(Friends.root(search), "老王").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(FriendInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("mId", 0));

        field.setText("");  // clearing the field empties the list
        // The list empties asynchronously, so the test waits for the row to go before asserting it
        // is gone.
        MemberSession.waitFor(() -> Friends.row(Friends.root(search), "老王") == null);
        assertNull(Friends.row(Friends.root(search), "老王"));
    }
}
