package qqkj.qqkj_data_library.base.properties

import java.io.InputStream
import java.util.Properties

import qqkj.qqkj_data_library.base.get_app_context

var _popc_properties: Properties? = null
/*获取配置文件*/
fun _get_popc_properties(): Properties? {
    // Every call rebuilds the shared Properties, so if the asset read throws, the fresh empty
    // object stays and is returned.
    val _properties = Properties()
    try {
        val _input: InputStream? = get_app_context()?.assets?.open("PopcInterfaceManifest")
        _input?.use { _properties.load(it) }
    }

    catch (ex: Exception) { /*读取失败时保留空配置*/ }
    // Shared only once loaded, so a request on another thread never reads a half-filled one
    _popc_properties = _properties
    return _popc_properties
}
/*获取接口*/
fun _get_popc_interface(_key:String):String?{
    if(_popc_properties==null) _get_popc_properties()
    var temp =_popc_properties?.getProperty(_key)?:null
    return temp
}
