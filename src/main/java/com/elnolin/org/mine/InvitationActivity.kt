/*
 * Shows the invite-friends screen: a list of invited users loaded through the invite presenter,
 * buttons that share an invitation link to WeChat chat, WeChat Moments or QQ, and a field for
 * submitting an invite code. Sharing takes two passes. A share click stores the channel in
 * selectType and calls getShareData, which asks the presenter for invite info. The presenter's
 * _get_invite_info callback sets types to 1 and calls getShareData again, which builds shareModel
 * and sends to the stored channel. Types is cleared on that second pass, so each click fetches
 * again. WeChat sends run on a thread pool, and QQ sends report their outcome through
 * ShareListener.
 */
package com.elnolin.org.mine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.elnolin.org.R
import com.elnolin.org.base.circle.model.CcShareModel
import com.elnolin.org.base.circle.util.CcAppUtil
import com.elnolin.org.base.circle.util.CcImageUtil
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.refresh.NewBaseListActivity
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.mine.adapter.InvitationAdapter
import com.tencent.mm.sdk.modelmsg.SendMessageToWX
import com.tencent.mm.sdk.modelmsg.WXMediaMessage
import com.tencent.mm.sdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import kotlinx.android.synthetic.main.activity_invitation.*

import qqkj.qqkj_data_library.data.popc.entity.invite.InviteInfo
import qqkj.qqkj_data_library.data.popc.entity.invite.InviteUserInfo
import qqkj.qqkj_data_library.data.popc.view.invite.ViewPopcInviteInterface
import qqkj.qqkj_data_library.data.presenter.invite.PresenterInviteInterface
import qqkj.qqkj_data_library.data.presenter.invite.PresenterPopcInviteImpl
import qqkj.qqkj_library.threadpool.ThreadPoolUtil

/**
 * 功能描述：邀请友人页面
 */
class InvitationActivity : NewBaseListActivity<InviteUserInfo>(), View.OnClickListener, ViewPopcInviteInterface {
    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_invitation
    }

    override fun getShowTitle(): Boolean {
        return false
    }

    override fun getListType(): ListType {
        return ListType.RecylerView
    }

    /**
     * Returns an InvitationAdapter over mData for the RecyclerView chosen in getListType.
     */
    override fun getListAdapter(): SuperAdapter<*> {
        return InvitationAdapter(baseContext, mData)
    }

    /**
     * The presenter must be created before _get_invite_list is called, since every presenter call
     * goes through the nullable _presenter_invite.
     */
    override fun initOtherView() {
        StatusBarUtil.setPaddingSmart(this, tool_bar)
        invitation_back!!.setOnClickListener(this)
        invitation_text!!.setOnClickListener(this)
        inivitation_copy!!.setOnClickListener(this)
        invitation_share_wx!!.setOnClickListener(this)
        invitation_share_qq!!.setOnClickListener(this)
        invitation_share_wxc!!.setOnClickListener(this)
        _presenter_invite = PresenterPopcInviteImpl(this)
        _presenter_invite?._get_invite_list()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.invitation_back -> finish()
            R.id.invitation_share_wx -> {
                // Each share button only records its channel here. The send happens later in
                // getShareData once invite info arrives, so selectType must be set before that
                // call.
                selectType = 1
                //1.先获取分享的信息
                getShareData(null)
            }
            R.id.invitation_share_wxc -> {
                selectType = 3
                //1.先获取分享的信息
                getShareData(null)
            }
            R.id.invitation_share_qq -> {
                selectType = 2
                //1.先获取分享的信息
                getShareData(null)
            }
            R.id.invitation_text -> showToast("功能暂未开放")
            // The code is submitted only when CcStringUtil.checkNotEmpty passes; the result is
            // shown by the _insert_invite callback.
            R.id.check_invate_code -> {
                val code = check_invate_code_text?.text
                if (CcStringUtil.checkNotEmpty(code.toString())) {
                    _presenter_invite?._insert_invite(check_invate_code_text?.text.toString())
                } else {
                    showToast("请输入邀请码！")
                }
            }
        }
    }

    /**
     * Assigned in initOtherView; before that it is null and every ?. call on it does nothing.
     */
    private var _presenter_invite: PresenterInviteInterface? = null

    /**类型*/
    private var types: Int = 0

    /**选择分享方式    1 = 微信  2 = QQ  3 = 微信朋友圈*/
    private var selectType: Int = 0


    /**
     * With types 0 it only requests invite info. With types 1, set by _get_invite_info, it copies
     * the invite's name, description, URL and picture into a new shareModel and dispatches by
     * selectType: 1 WeChat, 2 QQ, 3 Moments. Any other selectType builds the model but sends
     * nothing.
     */
    fun getShareData(_invite: InviteInfo?) {
        if (types == 1) {
            // Reset first so that the next click fetches invite info again instead of reusing this
            // pass.
            types = 0
            shareModel = CcShareModel()
            shareModel!!.shareType = "InvitationActivity"
            shareModel!!.shareState = 1
            shareModel!!.shareTitle = _invite?.inviteName
            shareModel!!.shareDesc = _invite?.inviteDesc
            shareModel!!.shareUrl = _invite?.inviteUrl
            shareModel!!.shareImg = _invite?.invitePic
            when (selectType) {
                1 -> shareToWeChat()
                2 -> shareToQQ()
                3 -> shareToWeChatCircle()
            }
        } else {
            _presenter_invite?._get_invite_info()
        }
    }

    //1.分享到微信好友
    fun shareToWeChat() {
        // setWxApi gates the send; when it returns false nothing is shared.
        if (commomUtil.setWxApi(baseContext)) {
            commomUtil.setDefaultValue("wxType", "0")
            musicChatShare(0)
        }
    }

    //2.分享到微信圈
    fun shareToWeChatCircle() {
        if (commomUtil.setWxApi(baseContext)) {
            commomUtil.setDefaultValue("wxType", "0")
            musicChatShare(1)
        }
    }

    /*
*腾讯QQ分享
**/
    private var shareModel: CcShareModel? = null

    /**
     * Recreated on every shareToQQ call.
     */
    private var mTencent: Tencent? = null

    /**
     * Needs shareModel, which getShareData sets just before calling this. Title and summary fall
     * back to "分享" when empty; the URL and image are passed as they are.
     */
    fun shareToQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", baseContext)
        //本地安装了QQ才进行分享，否则提示下载
        if (CcAppUtil.isApkInstalled(baseContext, "com.tencent.mobileqq")) {
            val myListener = ShareListener()
            val params = Bundle()
            params.putInt("req_type", 1)
            var shareTitle = "分享"
            if (CcStringUtil.checkNotEmpty(shareModel!!.shareTitle)) {
                shareTitle = shareModel!!.shareTitle
            }
            params.putString("title", shareTitle)
            var shareDetail = "分享"
            if (CcStringUtil.checkNotEmpty(shareModel!!.shareDesc)) {
                shareDetail = shareModel!!.shareDesc
            }
            params.putString("summary", shareDetail)
            params.putString("targetUrl", shareModel!!.shareUrl)
            params.putString("imageUrl", shareModel!!.shareImg)
            mTencent!!.shareToQQ(baseContext as Activity, params, myListener)
        } else {
            Toast.makeText(baseContext, "抱歉，您暂无QQ，请下载!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Turns the QQ SDK's cancel, complete and error callbacks into toasts; the callback arguments
     * are not read.
     */
    inner class ShareListener : IUiListener {
        override fun onCancel() {
            commomUtil.showToast("分享取消")
        }

        override fun onComplete(arg0: Any) {
            commomUtil.showToast("分享成功")
        }

        override fun onError(arg0: UiError) {
            commomUtil.showToast("分享出错")

        }
    }

    /*
 *微信分享
 *@param flag 0 微信 1微信朋友圈*/
    private fun musicChatShare(flag: Int) {
        ThreadPoolUtil.execute(Runnable {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = shareModel!!.shareUrl
            val msg = WXMediaMessage(webpage)
            msg.title = shareModel!!.shareTitle
            msg.description = if (flag == 0) shareModel!!.shareDesc else shareModel!!.shareTitle + " " + shareModel!!.shareDesc
            // The thumbnail comes from the share image via getBitmap with 80 and 80. When no image
            // is set, or loading or conversion throws, the app logo is used instead.
            if (CcStringUtil.checkNotEmpty(shareModel!!.shareImg)) {
                var bmp: Bitmap?
                try {
                    bmp = CcImageUtil.getBitmap(shareModel!!.shareImg, 80, 80)
                    msg.thumbData = CcImageUtil.bmpToByteArray(bmp, true)
                } catch (e: Exception) {
                    bmp = BitmapFactory.decodeResource(baseContext.resources, R.mipmap.applogo)
                    msg.thumbData = CcImageUtil.bmpToByteArray(bmp, true)
                    e.printStackTrace()
                }
            } else {
                val bmp = BitmapFactory.decodeResource(baseContext.resources, R.mipmap.applogo)
                msg.thumbData = CcImageUtil.bmpToByteArray(bmp, true)
            }
            // Stores shareModel.shareType, which getShareData sets to "InvitationActivity", under
            // the "shareType" key before the request is sent.
            commomUtil.setDefaultValue("shareType", shareModel!!.shareType)
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            req.scene = if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            commomUtil.wxapi.sendReq(req)
        })
    }

    /*
    * 生成微信请求的事务标识
    * @param type
    * @return transaction
    * */
    private fun buildTransaction(type: String?): String {
        // Example: type "webpage" at 12345 millis gives "webpage12345"; a null type gives "12345"
        // alone.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Second half of the share flow: on success it sets types so that getShareData sends instead
     * of fetching again.
     */
    override fun _get_invite_info(_result: Boolean?, _error: String?, _invite: InviteInfo?) {
        if (_result!!) {
            types = 1
            getShareData(_invite)
        } else {
            showToast("暂无分享信息")
        }
    }

    override fun _get_invite_list(_result: Boolean?, _error: String?, _invite: InviteInfo?) {
        // On failure the list is left as it is; on success RecordCent is passed to callHttpBack
        // with 0.
        if (_result!!) {
            callHttpBack(_invite?.RecordCent, 0, _result)
        }
    }

    /**
     * Only the success flag decides the toast; _error is not shown.
     */
    override fun _insert_invite(_result: Boolean?, _error: String?) {
        if (_result!!) {
            showToast("提交成功！")
        } else {
            showToast("提交失败")
        }
    }
}
