/*
 * Posts a lost-item entry in two stages: first the images picked in the photo grid are uploaded,
 * then the returned paths and the two text fields go out as a LostInfo. Control runs from the
 * publish button to checkSend, then through the grid's upload callback to the upload presenter.
 * From there it returns into _upload_result, and finally into _insert_lost_info. On success the
 * activity finishes and broadcasts "rehresh_lostActivity" so the list screen reloads. Both
 * presenters are created in initView and take this activity as their callback target.
 */
package com.elnolin.org.lost

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.button.CcButton
import com.elnolin.org.base.circle.view.gridview.CcPhotoGridView
import com.elnolin.org.imageutil.edit.ImageMoreEditValue
import java.util.ArrayList
import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo
import qqkj.qqkj_data_library.data.popc.view.lost.ViewPopcLostInterface
import qqkj.qqkj_data_library.data.popc.view.upload.ViewPopcUploadInterface
import qqkj.qqkj_data_library.data.presenter.lost.PresenterLostInterface
import qqkj.qqkj_data_library.data.presenter.lost.PresenterPopcLostImpl
import qqkj.qqkj_data_library.data.presenter.upload.PresenterPopcUploadImpl
import qqkj.qqkj_data_library.data.presenter.upload.PresenterUploadInterface

/**
 * 发布失物信息:先上传图片,再提交失物信息
 */
class LostPostActivity : BaseActivity(), View.OnClickListener, ViewPopcUploadInterface, ViewPopcLostInterface {

    private var _presenter_upload: PresenterUploadInterface? = null
    private var _presenter_lost: PresenterLostInterface? = null
    /**
     * Rebuilt from scratch on each successful image upload.
     */
    private var _lostInfo: LostInfo? = null

    override fun setRootView() {
        setContentView(R.layout.activity_lostpost)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("")
        StatusBarUtil.darkMode(this)
        findViewById<CcButton>(R.id.lost_post_publish_btn).setOnClickListener(this)
        _presenter_lost = PresenterPopcLostImpl(this)
        _presenter_upload = PresenterPopcUploadImpl(this)
    }

    override fun getData() {
        findViewById<CcPhotoGridView>(R.id.lost_post_gridview).initData(3, true)
    }

    override fun initDefaultData(intent: Intent?) {
    }

    override fun onClick(v: View?) {
        checkSend()
    }

    //检查模块
    fun checkSend() {
        // Rejects only when both fields are empty; a title alone or a description alone passes
        // this check.
        if ("" == findViewById<EditText>(R.id.lost_post_text1).text.toString() && "" == findViewById<EditText>(R.id.lost_post_text2).text.toString()) {
            showToast("请完善提交的信息！")
        } else if (ImageMoreEditValue.getInstance().selectList.size <= 0) {
            showToast("请添加上传图片")
        } else {
            findViewById<CcPhotoGridView>(R.id.lost_post_gridview).uploadEditImage(object : CcPhotoGridView.OnUploadCallBack {
                override fun onSuccess(listPic: List<String>?) {
                    // If the grid reports null paths, nothing further happens and no message is
                    // shown.
                    if (listPic != null) {
                        _presenter_upload?._upload_lost_pic(listPic.toTypedArray())
                    }
                }
            })
        }
    }

    /**
     * 图片上传结果回调,成功后提交失物信息
     */
    override fun _upload_result(_result: Boolean, _success_file_path: Array<String>, _error: String) {
        // On failure no entry is built; only the presenter's error text is shown.
        if (_result) {
            _lostInfo = LostInfo()
            _lostInfo?.lostTitile = findViewById<EditText>(R.id.lost_post_text1).text.toString()
            _lostInfo?.lostDesc = findViewById<EditText>(R.id.lost_post_text2).text.toString()

            var _list = ArrayList<LostInfo.PicInfo>()
            // Builds one PicInfo per uploaded path, in the same order, so two paths give two
            // picture entries.
            for (i in _success_file_path.indices) {
                var _pic_info = LostInfo.PicInfo()
                _pic_info.lostPic = _success_file_path[i]
                _list.add(_pic_info)
            }
            _lostInfo?.lostPicList = _list
            // _lostInfo was assigned a few lines above on this path, so it is non-null here.
            _presenter_lost?._insert_lost_info(_lostInfo!!)
        } else {
            showToast(_error)
        }
    }

    /**
     * Upload index and progress are ignored on this screen.
     */
    override fun _upload_index(_index: Int) {
    }

    override fun _upload_progress(_progress: Int) {
    }

    /**
     * List results are not used on this screen.
     */
    override fun _get_lost_list(_result: Boolean, _list: ArrayList<LostInfo>, _type: Int, _error: String, _page: Int) {
    }

    override fun _insert_lost_info(_result: Boolean, _error: String) {
        if (_result) {
            // finish() does not stop this method, so the broadcast still goes out after it.
            finish()
            sendBroadcast(Intent("rehresh_lostActivity"))
        }
        // Runs on both success and failure, so the presenter's message is shown either way.
        showToast(_error)
    }

}
