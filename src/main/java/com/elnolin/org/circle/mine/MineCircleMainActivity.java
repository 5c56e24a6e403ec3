/*
 * Builds three tabs under the 我的圈子 title, one fragment each, all given the signed-in member's card
 * code, or an empty string when there is no UserInfo.
 */
package com.elnolin.org.circle.mine;

import com.elnolin.org.base.activity.TabsActivity;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.circle.fragment.mine.MineCircleFragment;
import com.elnolin.org.circle.fragment.mine.MineCommentFragment;
import com.elnolin.org.circle.fragment.mine.MineTopicFragment;

/**
 * 我的圈子: the member's circles, topics and comments, one tab each.
 */
public class MineCircleMainActivity extends TabsActivity {

    @Override
    public void initView() {
        UserInfo userInfo = commomUtil.getUserInfo();
        String cardCode = userInfo == null ? "" : userInfo.getCardCode();
        // The tab labels are listed in the same order as the fragments that follow.
        showTabs("我的圈子", new String[]{"我的圈子", "我的话题", "我的评论"},
                MineCircleFragment.newInstance(cardCode),
                MineTopicFragment.newInstance(cardCode),
                MineCommentFragment.newInstance(cardCode));
    }
}
