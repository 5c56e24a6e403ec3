/*
 * Declares the batch upload contract: local paths in _file_path go to _server_file_path with
 * _last_file_name, and results reach the given listener.
 */
package qqkj.qqkj_data_library.data.model.upload

import android.content.Context
import qqkj.qqkj_library.network.http.HttpAliUploadUtil

interface ModelUploadInterface {

    /*
    * 批量上传文件
    */
    fun _upload_file(_context: Context,
                     _server_file_path: String,
                     _last_file_name: String, _file_path: Array<out String>,
                     _listener: HttpAliUploadUtil.HttpAliUploadListener)
}
