package qqkj.qqkj_data_library.base.network.http

/**
 * The data library's request: [_post_object] sends the map's parameters to the URL and returns the
 * response text. The companion holds the paging settings the lists read, and the cloud-upload
 * settings, which stay empty because the upload goes to the backend.
 */
interface HttpRequestInterface {

    fun _post_object(_url: String, _map: Map<String, Any>, _template: Any): Any?

    companion object {
        /*列表首页页码 (Java: HttpRequestInterface.Companion.get_POPC_PAGE_NO())*/
        var _POPC_PAGE_NO: Int = 1
        /*每页条数*/
        var _POPC_PAGE_SIZE: Int = 20
        val POPC_PAGE_SIZE: Int get() = _POPC_PAGE_SIZE
        @JvmName("_get_popc_page_size") fun get_POPC_PAGE_SIZE(): Int = _POPC_PAGE_SIZE
        /*商户端列表首页页码*/
        fun get_POPC_SH_PAGE_NO(): Int = _POPC_PAGE_NO

        /*云存储上传配置: 上传由后台完成, 不需要*/
        fun get_POPC_OSS_BUCKET(): String = ""
        fun get_POPC_OSS_BUCKET_HOST_ID(): String = ""
        fun get_POPC_ACCESSKEY(): String = ""
        fun get_POPC_SCRECTKEY(): String = ""
    }
}
