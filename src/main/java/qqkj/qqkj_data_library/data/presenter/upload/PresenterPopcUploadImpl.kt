/*
 * Sends local image files to the upload model and relays its listener callbacks to the view. Both
 * methods pass a remote folder prefix and the "jpg" extension. They forward index and progress
 * values to `_view` unchanged. They turn the success or failure callback into one `_upload_result`
 * call. The two methods differ only in the folder and in how many returned entries reach the view.
 */
package qqkj.qqkj_data_library.data.presenter.upload

import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_upload
import qqkj.qqkj_data_library.data.popc.view.upload.ViewPopcUploadInterface
import qqkj.qqkj_library.network.http.HttpAliUploadUtil

class PresenterPopcUploadImpl(val _view: ViewPopcUploadInterface): PresenterUploadInterface {

    /**
     * 上传头像
     * @param _file_path: 文件路径
     */
    override fun _upload_user_head(_file_path: Array<out String>) {

        val mui = get_model_upload()

        // `get_app_context()!!` throws at once if there is no context. In that case the upload
        // never starts and no listener method runs.
        mui._upload_file(get_app_context()!!,
                "app_upload/user_head",
                "jpg",
                _file_path, object : HttpAliUploadUtil.HttpAliUploadListener {

            override fun _upload_index(_index: Int) {
                _view._upload_index(_index)
            }

            override fun _upload_progress(_progress: Int) {
                _view._upload_progress(_progress)
            }

            // Success requires a non-null list with a non-null first entry. Otherwise the view
            // gets failure with an empty array.
            override fun _upload_success(_list: MutableList<String>?) {

                //返回数据为空
                if(_list==null || _list[0]==null){
                    _view._upload_result(false, arrayOf(), "上传失败,返回数据错误!")
                }

                //返回数据
                if(_list!=null && _list[0]!=null){
                    // Only the first returned entry is forwarded, even when several paths were
                    // uploaded.
                    _view._upload_result(true, arrayOf(_list[0]), "上传成功!")
                }
            }

            // The error text from the uploader is dropped. The view always receives the same fixed
            // message.
            override fun _upload_fail(_error: String?) {
                _view._upload_result(false, arrayOf(), "上传失败!")
            }
        })
    }

    /**
     * 上传失物招领图片
     * @param _file_path: 文件路径
     */
    override fun _upload_lost_pic(_file_path: Array<out String>) {

        val mui = get_model_upload()

        mui._upload_file(get_app_context()!!,
                "app_upload/lost_wp",
                "jpg",
                _file_path, object : HttpAliUploadUtil.HttpAliUploadListener {

            override fun _upload_index(_index: Int) {
                _view._upload_index(_index)
            }

            override fun _upload_progress(_progress: Int) {
                _view._upload_progress(_progress)
            }

            override fun _upload_success(_list: MutableList<String>?) {

                //返回数据为空
                if(_list==null || _list[0]==null){
                    _view._upload_result(false, arrayOf(), "上传失败,返回数据错误!")
                }

                //返回数据
                if(_list!=null && _list[0]!=null){
                    // Unlike the head upload, every returned entry is passed on. Only the first
                    // entry was checked for null.
                    _view._upload_result(true, _list.toTypedArray(), "上传成功!")
                }
            }

            override fun _upload_fail(_error: String?) {
                _view._upload_result(false, arrayOf(), "上传失败!")
            }
        })
    }

}
