/*
 * Declares the layer between callers and the server. It fetches a list, a single object or a plain
 * result for a named interface, and it clears the cached copy kept for that interface. Request
 * parameters travel in a map, and the append array keeps cache entries of the same interface
 * apart.
 */
package qqkj.qqkj_data_library.data.cache

interface CacheBridgInterface {
    /*接口过渡层需要声明 对象 列表 结果类缓存*/
    /******************************************************************************************************************************/
    /******************************************************获取服务器数据集**********************************************************/
    /******************************************************************************************************************************/

    fun _bridg_list(_map: Map<String, Any>, _interface_append:Array<String>,_parse_object:Any):Any?

    /******************************************************获取服务器数据行**********************************************************/

    fun _bridg_object(_map: Map<String, Any>, _interface_append:Array<String>,_parse_object:Any,vararg _cache_type:Int):Any?

    /******************************************************获取服务器结果集**********************************************************/
    fun _bridg_result( _map: Map<String, Any>, _interface_append:Array<String>): Any?

    /******************************************************清除缓存**********************************************************/
    fun _clear_cache(_interface_name:String, _interface_append:Array<String>):Boolean?

    companion object {
        // Storage group name under which the implementation saves and reads every cached response,
        // so all interfaces share one group and differ only by cache key.
        val _POPC_CACHE_GLOBAL_NAME = "POPC_DATA"
    }
}
