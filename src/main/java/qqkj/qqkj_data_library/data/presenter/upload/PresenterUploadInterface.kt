/*
 * Declares the two image uploads a presenter offers, each taking local file paths.
 */
package qqkj.qqkj_data_library.data.presenter.upload

interface PresenterUploadInterface{

    /** 上传用户头像 **/
    fun _upload_user_head(_file_path: Array<out String>)

    /** 上传失物招领图片 **/
    fun _upload_lost_pic(_file_path: Array<out String>)
}
