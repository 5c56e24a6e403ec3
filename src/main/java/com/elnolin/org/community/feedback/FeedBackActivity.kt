/*
 * Collects a feedback entry: a type picked from a list fetched from the server, free text and
 * optional photos from the photo grid, and then posts them. Tapping the type row runs
 * getAllCommunity, which fills the picker; a pick sets cm and typeId, and checkSend requires
 * typeId. checkSend uploads any chosen photos first and calls send only after that, so the post
 * carries their addresses. The title back arrow and the system back key both go through exitPage,
 * which asks for confirmation before closing.
 */
package com.elnolin.org.community.feedback

import android.app.Dialog
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.CcStringUtil
import com.elnolin.org.base.circle.view.button.CcButton
import com.elnolin.org.base.circle.view.dialog.MessageDialog
import com.elnolin.org.base.circle.view.gridview.CcPhotoGridView
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.community.model.FeedBackModel
import qqkj.qqkj_data_library.base.class_.get_model_upload
import qqkj.qqkj_library.network.http.HttpAliUploadUtil

class FeedBackActivity : BaseActivity() {

    internal var messageDialog: MessageDialog? = null
    /**
     * Feedback types from the last successful fetch; while it is empty, getAllCommunity fetches
     * again.
     */
    internal var list: List<FeedBackModel> = ArrayList()
    var communityPicker: OptionsPickerView<FeedBackModel>? = null
    var dialog: Dialog? = null
    var dialogSend: Dialog? = null
    var cm: FeedBackModel? = null
    /**
     * Id of the picked type; 0 means none picked yet, and checkSend will not send while it is 0.
     */
    var typeId: Int = 0

    override fun setRootView() {
        setContentView(R.layout.activity_community_feedback)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("意见反馈")
        titleLayout.title_left_imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
               exitPage()
            }
        })
        communityPicker = OptionsPickerView.Builder(this@FeedBackActivity, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                // Guards the lookup by row index options1 when the picker is shown before any
                // types have loaded.
                if (list.size > 0) {
                    cm = list[options1]
                    typeId = cm!!.id
                    (findViewById(com.elnolin.org.R.id.typeName) as TextView).setText(cm!!.name)
                }
            }
        }).build()

        (findViewById(com.elnolin.org.R.id.publish_btn) as CcButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkSend()
            }
        })

        (findViewById(com.elnolin.org.R.id.type) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getAllCommunity()
            }
        })
    }

    override fun getData() {
        (findViewById(com.elnolin.org.R.id.gridView) as CcPhotoGridView).initData(4, false)
    }

    override fun initDefaultData(intent: Intent) {

    }

    private fun getAllCommunity() {
        // Later taps reuse the cached list, but an empty reply leaves list empty, so the next tap
        // fetches again.
        if (list.isEmpty()) {
            dialog = commomUtil.showLoadDialog(dialog)
            HttpUtils().setUrl("https://api.community.example/serviceapi/feedback/getFeedbackType").setMode(HttpUtils.Mode.List).setClass(FeedBackModel::class.java).post(object : HttpHandler(dialog) {
                override fun hasError() {
                }

                override fun dealMessage(msg: Message) {
                    list = getList(msg) as ArrayList<FeedBackModel>
                    communityPicker!!.setPicker(list)
                    communityPicker!!.show()
                }

                override fun hasNoData() {
                }
            })
        } else {
            communityPicker!!.show()
        }
    }

    /**
     * A type must be picked and the text filled in. The chosen photos are uploaded first and their
     * URLs, comma-joined, are sent as picList; the phone is the member's own.
     */
    fun checkSend() {
        val text = (findViewById(com.elnolin.org.R.id.feedback_content) as EditText).text.toString()
        // The type is checked before the text, so when both are missing only the type prompt
        // shows.
        if (typeId == 0) {
            showToast("请选择反馈类型")
        } else if (CcStringUtil.checkNotEmpty(text, "请输入反馈内容")) {
            val telephone = commomUtil.getUserInfo().phone ?: ""
            (findViewById(com.elnolin.org.R.id.gridView) as CcPhotoGridView).uploadEditImage(object : CcPhotoGridView.OnUploadCallBack {
                override fun onSuccess(listPic: List<String>) {
                    // No photos were chosen, so the upload is skipped and the feedback is sent
                    // with an empty picture list.
                    if (listPic.isEmpty()) {
                        send(text, "", telephone)
                        return
                    }
                    // Uploads the local image paths under the feedback folder as jpg files. The
                    // returned list is comma-joined, so two files give "a,b", and this becomes the
                    // url parameter in send.
                    get_model_upload()._upload_file(this@FeedBackActivity, "app_upload/feedback", "jpg", listPic.toTypedArray(), object : HttpAliUploadUtil.HttpAliUploadListener {
                        override fun _upload_index(_index: Int) {}
                        override fun _upload_progress(_progress: Int) {}
                        override fun _upload_success(_list: MutableList<String>?) {
                            send(text, _list!!.joinToString(","), telephone)
                        }
                        // On failure only a message is shown; nothing is sent, and the form stays
                        // filled so publish can be tapped again.
                        override fun _upload_fail(_error: String?) {
                            showToast("上传失败!")
                        }
                    })
                }
            })
        }
    }

    fun send(editText: String, picList: String, telephone: String) {
        dialogSend = commomUtil.showLoadDialog()
        // Posts the picked typeId, the member id, the comma-joined picture list as url, the text
        // and the phone.
        HttpUtils().setUrl("https://api.community.example/serviceapi/feedback/addFeedback").setMode(HttpUtils.Mode.Flag)
                .setParams("typeId", typeId, "userId", commomUtil.getUserInfoValue("id"), "url", picList, "content", editText, "telephone", telephone)
                .post(object : HttpHandler(dialogSend) {
                    override fun hasError() {
                    }

                    // On success the photo grid is refreshed, as on a confirmed exit in exitPage,
                    // and the screen closes.
                    override fun dealMessage(msg: Message) {
                        (findViewById(com.elnolin.org.R.id.gridView) as CcPhotoGridView).refresh()
                        showToast("已经收到您的反馈信息,我们会尽快为您处理")
                        finish()

                    }

                    override fun hasNoData() {
                    }
                })
    }

    private fun exitPage(){
        // Passes the previous messageDialog to getIns. The left button confirms the discard by
        // refreshing the photo grid and finishing; the right button does nothing further here.
        messageDialog = MessageDialog.getIns(this@FeedBackActivity, messageDialog).setDialogTitle("确定放弃编辑?").setDoubleBtn(null,null,object :MessageDialog.OnDoubleBtnClick{
            override fun onClickLeft(v: View) {
                (findViewById(com.elnolin.org.R.id.gridView) as CcPhotoGridView).refresh()
                finish()
            }

            override fun onClickRight(v: View) {
                // 点击取消
            }
        })
    }

    /**
     * super is not called, so the back key never closes the screen directly; it always goes
     * through the discard confirmation.
     */
    override fun onBackPressed() {
        // 点击返回按钮
        exitPage()
    }
}
