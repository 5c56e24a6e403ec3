/*
 * Clicks every entry of four menus and checks which screen each one starts: the old Mine page, the
 * Mine tab fragment, the More grid adapter and the home adapter. Each menu is described by
 * parallel arrays of view ids or item types and target names, checked in order by assertOpens.
 * assertOpens clears the started-activity queue before each click. Targets are relative to
 * com.elnolin.org unless they contain .samples.; SOON means no activity may start, and ACTION_VIEW
 * means an implicit intent. Further tests cover taps made while logged out and four placeholder
 * screens.
 */
package com.elnolin.org.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.achievement.AchievementActivity;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.main.HomeShopAdapter;
import com.elnolin.org.main.fragment.MineFragment;
import com.elnolin.org.main.model.MainModel;
import com.elnolin.org.message.MessageActivity;
import com.elnolin.org.mine.MineActivity;
import com.elnolin.org.task.TaskActivity;
import com.elnolin.org.wifi.AWifiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every entry of the old Mine page, the Mine tab, the More grid and the home grid opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreAdapterTest {
    /**
     * Compared by reference in assertOpens, so callers must pass this constant itself, not an
     * equal string.
     */
    private static final String SOON = "soon"; // an entry that only says 功能敬请期待
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        // Parallel to ids below, 13 of each: entry i of this list is the target of ids[i].
        List<String> mine = Arrays.asList("mine.MineInformationActivity", "mine.MineCodeActivity", "mine.MinePointActivity",
                "pointshop.mine.PointListMainActivity", "gold.GoldActivity", "community.CommunityActivity", "circle.mine.MineCircleMainActivity",
                "event.mine.MineEventActivity", "message.MessageActivity", "collection.MineCollocetionActivity", "myfriend.MyFriendActivity",
                SOON, "mine.MineSettingActivity");
        int[] ids = {R.id.userHead, R.id.mine_hy, R.id.mine_jf, R.id.mine_qb, R.id.mine_tdb, R.id.mine_wuye, R.id.mine_circle,
                R.id.mine_event, R.id.mine_message, R.id.mine_collection, R.id.mine_friend, R.id.mine_cuijian, R.id.mine_setting};
        Activity page = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        for (int i = 0; i < ids.length; i++) assertOpens(page, page.findViewById(ids[i]), mine.get(i));

        // A bare FragmentActivity hosts the tab; commitNow attaches it synchronously, so getView
        // is ready for the loop.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment tab = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab has the same entries except index 11, whose view id differs; the target there
        // stays SOON.
        ids[11] = R.id.mine_tuijian;
        // Arrays.asList allows set though not add, so the old page's list is reused with one
        // change at index 5.
        mine.set(5, SOON); // the tab's 物业 entry is not open yet
        for (int i = 0; i < ids.length; i++) assertOpens(host, tab.getView().findViewById(ids[i]), mine.get(i));

        // The result is discarded; only the call's effect on the shared instance matters before
        // the adapters are built.
        CommomUtil.getIns(host);
        List<MoreModel> more = new ArrayList<>();
        // Types 0 to 22 give 23 items, one per entry of moreTargets, with item i of type i.
        for (int type = 0; type <= 22; type++) more.add(new MoreModel(0, type));
        String[] moreTargets = {"mine.MinePointActivity", "gold.GoldActivity", "event.mine.MineEventActivity", "mine.MineCodeActivity",
                "task.TaskActivity", "collection.MineCollocetionActivity", "achievement.AchievementActivity", "walk.MyFootActivity",
                "rank.MineRankingActivity2", "park.ParkServiceActvity", "pointshop.mine.PointListMainActivity", "sign.NewSignActivity",
                "circle.mine.MineCircleMainActivity", "myfriend.MyFriendActivity", "message.MessageActivity", "park.ParkServiceActvity",
                Intent.ACTION_VIEW, "wifi.AWifiActivity", SOON, "community.CommunityActivity", "com.evvivo.samples.activity.GoToMainArActivity", SOON, SOON};
        // Child i is item i only because the helper lays out every row of the list.
        RecyclerView grid = list(host, new MoreAdapter(host, more));
        for (int i = 0; i < moreTargets.length; i++) assertOpens(host, grid.getChildAt(i), moreTargets[i]);

        // Ten floors give rows 0 to 9; homeTargets has 11 entries, so row 10, the added WIFI row,
        // is checked too and the weather row is not.
        int[] floors = {3, 5, 6, 7, 8, 10, 11, 12, 13, 16}; // then the WIFI and weather rows the adapter adds
        List<MainModel> rows = new ArrayList<>();
        for (int code : floors) rows.add(new MainModel(1, code));
        String[] homeTargets = {"mine.MinePointActivity", "walk.MyFootActivity", "achievement.AchievementActivity", "task.TaskActivity",
                "rank.MineRankingActivity2", "sign.NewSignActivity", "park.ParkServiceActvity", "event.mine.MineEventActivity",
                "collection.MineCollocetionActivity", "pointshop.mine.PointListMainActivity", "wifi.AWifiActivity"};
        RecyclerView home = list(host, new HomeShopAdapter(host, rows));
        for (int i = 0; i < homeTargets.length; i++) {
            View row = home.getChildAt(i), button = row.findViewById(R.id.btn);
            // The WIFI row (i equal to floors.length) and the floor with code 10 are opened
            // through their btn view when they have one; every other row is clicked whole. For
            // example i = 5 has floor 10 and must reach sign.NewSignActivity through its button.
            assertOpens(host, button != null && (floors.length == i || floors[i] == 10) ? button : row, homeTargets[i]);
        }
    }

    @Test
    public void loggedOutTapsGoToLogin() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty userId marks the user as logged out; it is set before the tab is added.
        CommomUtil.getIns(host).setDefaultValue("userId", ""); // logged out
        MineFragment tab = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertOpens(host, tab.getView().findViewById(R.id.mine_jf), "login.MainLoginActivity");
        RecyclerView home = list(host, new HomeShopAdapter(host, new ArrayList<>(Arrays.asList(new MainModel(1, 3)))));
        // The tab and the home list send a logged-out user to two different login screens.
        assertOpens(host, home.getChildAt(0), "login.MainNewLoginActivity");
    }

    @Test
    public void messageTaskAchievementAndWifiShowTheirComingSoonScreens() {
        // Pairs of screen class and the title it must show; each screen must also show the
        // coming-soon text.
        Object[][] screens = {{MessageActivity.class, "我的消息"}, {TaskActivity.class, "我的任务"},
                {AchievementActivity.class, "我的成就"}, {AWifiActivity.class, "连接星河WIFI"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) s[0], new Intent()).setup().get();
            assertNotNull(MemberSession.find(screen.getWindow().getDecorView(), (String) s[1]));
            assertNotNull(MemberSession.find(screen.getWindow().getDecorView(), "功能敬请期待"));
        }
    }

    /**
     * Lays the list out at 1080 by 100000 pixels, tall enough that every row becomes a child. A
     * RecyclerView only creates children for rows in its visible area, so a short list would leave
     * getChildAt returning null past the screen.
     */
    private static RecyclerView list(Activity host, SuperAdapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    private static void assertOpens(Activity from, View entry, String target) {
        // Clearing first keeps an intent left over from an earlier click from being taken as this
        // entry's.
        shadowOf(from).clearNextStartedActivities();
        entry.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // For SOON no start is allowed; the failure message shows whatever was started instead.
        if (target == SOON) {
            assertNull(String.valueOf(next), next);
        } else if (target.equals(Intent.ACTION_VIEW)) {
            assertEquals(target, next.getAction());
        } else {
            assertNotNull(target, next);
            String name = next.getComponent().getClassName();
            // Relative names get the app's package prefix; a name containing .samples. is already
            // complete.
            assertEquals(target.contains(".samples.") ? target : "com.elnolin.org." + target, name);
        }
    }
}
