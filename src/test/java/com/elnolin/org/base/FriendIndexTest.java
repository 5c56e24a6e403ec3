/*
 * Exercises the two halves of the letter index separately. CcCharacterParser and
 * CcPinyinComparator run on a hand-built list of Friend rows, each carrying a name and the initial
 * the parser gives it. A SideBar laid out at a fixed size is fed synthetic touch events, and its
 * listener and dialog TextView are then checked.
 */
package com.elnolin.org.base;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.base.circle.util.pinyin.CcCharacterParser;
import com.elnolin.org.base.circle.util.pinyin.CcPinyinComparator;
import com.elnolin.org.base.util.city.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The friend lists' letter index: names get the pinyin initial of their first character, are
 * sorted by it with "#" last, and the side bar reports the letter under the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendIndexTest {

    public static class Friend {
        final String name;
        String firstName;

        Friend(String name) {
            this.name = name;
        }

        public String getFirstName() {
            return firstName;
        }
    }

    @Test
    public void namesAreIndexedAndSortedByPinyinInitial() {
        CcCharacterParser parser = CcCharacterParser.getInstance();
        List<Friend> friends = new ArrayList<>();
        // The inputs cover a Chinese first character, a digit, a lower-case Latin letter and an
        // empty name. The expected order shows that the digit and the empty name both get "#" and
        // that "bob" gets the upper-case "B".
        for (String name : Arrays.asList("张三", "123", "bob", "阿李", "王五", "")) {
            Friend friend = new Friend(name);
            friend.firstName = parser.getFirstChar(name);
            friends.add(friend);
        }
        Collections.sort(friends, new CcPinyinComparator());
        List<String> order = new ArrayList<>();
        for (Friend friend : friends) {
            order.add(friend.firstName + ":" + friend.name);
        }
        assertEquals(Arrays.asList("A:阿李", "B:bob", "W:王五", "Z:张三", "#:123", "#:"), order);
    }

    @Test
    public void sideBarReportsTheTouchedLetter() {
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        // Laying out the bar with no parent fixes its height at 270, which the row size in the
        // comment below is worked from.
        sideBar.layout(0, 0, 30, 270);
        TextView dialog = new TextView(RuntimeEnvironment.getApplication());
        sideBar.setTextView(dialog);
        final List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        // 27 rows of 10 px: y 5 is "A", y 255 is "Z", y 265 is "#".
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 255, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 265, 0));
        // While the finger is down, the dialog shows the letter touched last and is visible.
        assertEquals("#", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // Lifting the finger hides the dialog. The listener has heard each letter once, in touch
        // order: down on A, then moves to Z and to #.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 265, 0));
        assertEquals(Arrays.asList("A", "Z", "#"), letters);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
