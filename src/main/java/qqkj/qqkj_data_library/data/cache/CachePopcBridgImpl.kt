/*
 * Sends requests through a shared JSON client and keeps the last answer of list and object calls
 * in local storage. Each call reads the interface name from the map's "_interface_name" entry and
 * looks up its type code in the manifest properties. Only codes "10000" and "10001" reach the
 * server, at the release or debug base URL, and every other code returns null. A cache key is the
 * interface name followed by "_" and each append value, and _clear_cache builds the key the same
 * way, so it must get the same name and array that the fetch used.
 */
package qqkj.qqkj_data_library.data.cache

import android.util.Log

import org.json.JSONObject

import qqkj.qqkj_data_library.base._qqkj_log
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.get_qqkj_local_data
import qqkj.qqkj_data_library.base.network.http.get_request_json_des
import qqkj.qqkj_data_library.base.properties._get_popc_interface
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_library.network.parser.json.JsonUtil

class CachePopcBridgImpl :CacheBridgInterface{
    override fun _bridg_list(_map: Map<String, Any>, _interface_append: Array<String>, _parse_object: Any): Any? {
        // getValue throws NoSuchElementException when the map has no "_interface_name" entry. The
        // entry also stays in the map that is passed to the request.
        val _interface_name = _map.getValue("_interface_name").toString()
        val _interface_type = _get_popc_interface(_interface_name)
        var _cache_name = _interface_name
        var _cache_append_name = ""
        var _cache_list:Any? = null
        Log.e("namename",_interface_name)
        // Example: name "goods" with append ["3","7"] gives the key "goods_3_7". An empty array
        // leaves the key as the bare name.
        for(i in _interface_append.indices){
            _cache_append_name = _cache_append_name+"_"+_interface_append[i]
        }
        if(_cache_append_name!=null)  _cache_name += _cache_append_name
        /*判断是否调用服务器接口*/
        if("10000"==_interface_type||"10001"==_interface_type){/*调用正式或调试接口*/
            // The request address is the base URL joined directly to the interface name, with no
            // separator added here.
            var _request_url = if("10000"==_interface_type) _get_popc_interface("_server_release_url") else _get_popc_interface("_server_debug_url")
                // A failed request gives null, whose text "null" does not parse below, so it takes
                // the cache fallback.
                val _response = get_request_json_des()._post_object(_request_url+_interface_name,_map, ListModel())
                val result = ListModel()
                _cache_list = result
                try {
                    val _json_obj=JSONObject(_response.toString())
                    val _res_code=_json_obj.getInt("resCode")
                    val _res_msg=_json_obj.getString("resMsg")
                    // getString throws when "data" is missing, which sends the call to the cache
                    // fallback below. That is also why the check below rejects both "null" and the
                    // empty string.
                    val _data=_json_obj.getString("data")
                    result.resCode = _res_code
                    result.resMsg  =_res_msg
                    val _result_list:ArrayList<Any> = ArrayList<Any>()
                    if(_data!=null&&"null"!=_data&&""!=_data){
                        val _array=_json_obj.getJSONArray("data")
                        for(i in 0 until _array.length()){
                            // Each array element is converted on its own into the type of
                            // _parse_object, so the cached ListModel holds parsed objects rather
                            // than raw JSON.
                            val _temp= JsonUtil.getIns()._get_json_to_object(_array.get(i).toString(), _parse_object)
                            _result_list.add(_temp)
                        }
                        result.data = _result_list
                        /*执行本地增加*/
                        _qqkj_log("执行了存储缓存,缓存名称:${_cache_name}")
                        get_app_context()?.get_qqkj_local_data()?._save_object(result,CacheBridgInterface._POPC_CACHE_GLOBAL_NAME,_cache_name)
                        _cache_list = result
                    } else{
                        _qqkj_log("执行了存储缓存,缓存名称:${_cache_name}")
                        get_app_context()?.get_qqkj_local_data()?._save_object(result,CacheBridgInterface._POPC_CACHE_GLOBAL_NAME,_cache_name)
                        _cache_list = null
                    }
            } catch (ex: Exception) {
                    //如果失败获取本地数据
                    _qqkj_log("执行了获取缓存,缓存名称:${_cache_name}")
                    // The fallback returns whatever was last saved under this key, not the fresh
                    // result built above.
                    _cache_list =  get_app_context()?.get_qqkj_local_data()?._get_object(CacheBridgInterface._POPC_CACHE_GLOBAL_NAME,_cache_name)
                    if(_cache_list!=null) {
                        result.resCode = 0
                        result.resMsg = "缓存获取数据!"
                        /*缓存内容须为 ListModel*/
                        _cache_list as ListModel
                    } else{
                        _cache_list = null
                    }
                }
        } else if("10002"==_interface_type){/*调用测试接口 * 待定*/
           _cache_list = null
        } else _cache_list = null
        return _cache_list
    }

    /**
     * Unlike _bridg_list, this method locks the instance, so it never overlaps with _bridg_result
     * or _clear_cache on the same object.
     */
    @Synchronized
    override fun _bridg_object(_map: Map<String, Any>, _interface_append: Array<String>,_parse_object:Any,vararg _cache_type:Int): Any? {
        val _interface_name = _map.getValue("_interface_name").toString()
        val _interface_type = _get_popc_interface(_interface_name)
        var _cache_name = _interface_name
        var _cache_append_name = ""
        var _cache_list:Any? = null
        Log.e("namename",_interface_name)
        for(i in _interface_append.indices){
            _cache_append_name = _cache_append_name+"_"+_interface_append[i]
        }
        if(_cache_append_name!=null)  _cache_name += _cache_append_name
        /*判断是否调用服务器接口*/
        if("10000"==_interface_type||"10001"==_interface_type){/*调用正式或调试接口*/
            var _request_url = if("10000"==_interface_type) _get_popc_interface("_server_release_url") else _get_popc_interface("_server_debug_url")
            val _response = get_request_json_des()._post_object(_request_url+_interface_name,_map, ListModel())
            try {
                val _json_obj=JSONObject(_response.toString())
                val _res_code=_json_obj.getInt("resCode")
                val _res_msg=_json_obj.getString("resMsg")
                val _data=_json_obj.getString("data")
                val result = ObjectModel()
                result.resCode = _res_code
                result.resMsg  =_res_msg
                if(_data!=null&&"null"!=_data&&""!=_data){
                    val _object=_json_obj.getJSONObject("data")
                    val _temp= JsonUtil.getIns()._get_json_to_object(_object.toString(), _parse_object)
                    // A null conversion throws here and takes the same cache fallback as a
                    // response that cannot be read.
                    result.data = _temp!!
                    /*执行本地增加*/
                    if(_cache_type.isEmpty()){
                        _qqkj_log("执行了存储缓存,缓存名称:${_cache_name}")
                        get_app_context()?.get_qqkj_local_data()?._save_object(result,CacheBridgInterface._POPC_CACHE_GLOBAL_NAME,_cache_name)
                    }
                    _cache_list = result
                } else{
                    if(_cache_type.isEmpty()){
                    _qqkj_log("执行了存储缓存,缓存名称:${_cache_name}")
                    get_app_context()?.get_qqkj_local_data()?._save_object(result,CacheBridgInterface._POPC_CACHE_GLOBAL_NAME,_cache_name)
                    }
                    _cache_list = null
                }
            } catch (ex: Exception) {
                //如果失败获取本地数据
                if(_cache_type.isEmpty()){
                    _qqkj_log("执行了获取缓存,缓存名称:${_cache_name}")
                    _cache_list =  get_app_context()?.get_qqkj_local_data()?._get_object(CacheBridgInterface._POPC_CACHE_GLOBAL_NAME,_cache_name)
                    if(_cache_list==null) _cache_list=null else return _cache_list
                } else{
                    _cache_list = null
                }
            }
        } else if("10002"==_interface_type){/*调用测试接口 * 待定*/
            _cache_list = null
        } else _cache_list = null
        return _cache_list
    }

    @Synchronized
    override fun _bridg_result(_map: Map<String, Any>, _interface_append: Array<String>): Any? {
        val _interface_name = _map.getValue("_interface_name").toString()
        val _interface_type = _get_popc_interface(_interface_name)
        var _cache_list:Any? = null
        if("10000"==_interface_type||"10001"==_interface_type){/*调用正式或调试接口*/
            val _request_url = if("10000"==_interface_type) _get_popc_interface("_server_release_url") else _get_popc_interface("_server_debug_url")
            val _response = get_request_json_des()._post_object(_request_url+_interface_name,_map, ResultModel())
            // The raw response text is converted straight into a ResultModel, with no resCode
            // check and no caching.
            _cache_list = JsonUtil.getIns()._get_json_to_object(_response.toString(), ResultModel())
            if(_cache_list==null) _cache_list=null
        } else if("10002"==_interface_type){/*调用测试接口 * 待定*/
            _cache_list = null
        } else _cache_list = null
        return _cache_list
    }
    @Synchronized
    override fun _clear_cache(_interface_name:String, _interface_append:Array<String>):Boolean?{
        var _cache_name = _interface_name
        var _cache_append_name:String? = ""
        for(i in _interface_append.indices){
            _cache_append_name = _cache_append_name+"_"+_interface_append[i]
        }
        if(_cache_append_name!=null)  _cache_name += _cache_append_name
        // Clearing means saving null under the key. The return value is whatever the storage layer
        // reports, or null when there is no app context or local data helper.
        return get_app_context()?.get_qqkj_local_data()?._save_object(null,CacheBridgInterface._POPC_CACHE_GLOBAL_NAME,_cache_name)
    }
}
