/*
 * Reports upload progress and the current file index, then the final flag with the successfully
 * uploaded file paths.
 */
package qqkj.qqkj_data_library.data.popc.view.upload

public interface ViewPopcUploadInterface {

    fun _upload_result(_result: Boolean, _success_file_path: Array<String>, _error: String)

    fun _upload_progress(_progress: Int)

    fun _upload_index(_index: Int)
}
