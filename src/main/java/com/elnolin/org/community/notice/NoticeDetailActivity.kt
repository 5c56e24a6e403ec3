/*
 * Shows one notice's title, creation time and content, all taken from the parcelable "noticeModel"
 * extra.
 */
package com.elnolin.org.community.notice

import android.content.Intent
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.community.model.NoticeModel

class NoticeDetailActivity : BaseActivity() {
    var messageModel: NoticeModel? = null

    override fun setRootView() {
        setContentView(R.layout.activity_community_notice_detail)
    }

    override fun initView() {
        initTitleView()
        titleLayout.setDefault("公告详情")
    }

    /**
     * Dereferences messageModel with !!, so it relies on initDefaultData having already read the
     * extra; a launch without that extra throws here.
     */
    override fun getData() {

        (findViewById(R.id.msgTitle) as TextView).setText(messageModel!!.title)
        (findViewById(R.id.msgTime) as TextView).setText(messageModel!!.creatTime)
        (findViewById(R.id.msgContent) as TextView).setText(messageModel!!.content)

    }

    override fun initDefaultData(intent: Intent) {
        messageModel = intent.getParcelableExtra<NoticeModel>("noticeModel")
    }
}
