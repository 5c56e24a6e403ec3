/*
 * Uploads a batch of local files to an OSS bucket through HttpAliUploadUtil, with host, keys and
 * bucket read from HttpRequestInterface. Results reach the caller through the listener.
 */
package qqkj.qqkj_data_library.data.model.upload

import android.content.Context
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_library.network.http.HttpAliUploadUtil

class ModelPopcUploadImpl : ModelUploadInterface {

    override fun _upload_file(
        _context: Context, _server_file_path: String, _last_file_name: String,
        _file_path: Array<out String>,
        _listener: HttpAliUploadUtil.HttpAliUploadListener
    ) {
        // getIns is called on every upload with the current host and keys, and the returned
        // instance performs the transfer.
        HttpAliUploadUtil.getIns(
            _context,
            HttpRequestInterface.get_POPC_OSS_BUCKET_HOST_ID(),
            HttpRequestInterface.get_POPC_ACCESSKEY(),
            HttpRequestInterface.get_POPC_SCRECTKEY()
        )._get_upload_file(
            HttpRequestInterface.get_POPC_OSS_BUCKET(),
            _server_file_path, _last_file_name,
            _file_path, _listener
        )
    }
}
