/*
 * Keeps the recent shop search keywords and reports them to the view. Adding a keyword reads the
 * stored list, puts the keyword first, drops duplicates and keeps at most six before saving.
 * Reading passes the stored list, or an empty one if none exists. Both methods run on the calling
 * thread.
 */
package qqkj.qqkj_data_library.data.presenter.shop.search

import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopSearchInterface

/**
 * 搜索界面P层
 */
class PresenterPopcShopSearchImpl(val _view: ViewPopcShopSearchInterface) : PresenterShopSearchInterface{

    /**
     *  添加关键词
     */
    override fun _insert_shop_history_keyword(_keyword: String) {
        //获取原先的商家搜索关键字列表
        val _temp_list = get_model_shop()._get_shop_search_keyword_list() as ArrayList<String>?
        val _list = ArrayList<String>()
        if (_temp_list != null) {
            //添加一个关键词到list
            _temp_list.add(0,_keyword)
            //list去重
            val _set = LinkedHashSet<String>()
            // A LinkedHashSet keeps first occurrences in order, so a repeated keyword stays at the
            // front: [a,b,c] plus c gives [c,a,b].
            _set.addAll(_temp_list)
            _temp_list.clear()
            _temp_list.addAll(_set)
            //截取list限制个数为6个
            var i = 0
            // Copies at most six entries, so adding g to [a,b,c,d,e,f] saves [g,a,b,c,d,e].
            while ( i < 6 && i <= _temp_list.size - 1){
                _list.add(i,_temp_list[i])
                i ++
            }
        }else {
            // With no stored list yet, the saved list holds just this keyword.
            _list.add(0,_keyword)
        }
        val _insert_result = get_model_shop()._insert_shop_search(_list)
        // A null result is reported as an error, kept separate from a plain false.
        if (_insert_result != null) {
            if (_insert_result) {
                _view._insert_shop_history_keyword(true, "添加关键词成功!")
            } else {
                _view._insert_shop_history_keyword(false, "添加关键词失败!")
            }

        }else {
            _view._insert_shop_history_keyword(false, "添加关键词异常!")
        }
    }

    /**
     *  获取关键词数组
     */
    override fun _get_shop_history_keyword_list() {
        val _list = get_model_shop()._get_shop_search_keyword_list() as ArrayList<String>?
        if (_list != null) {
            _view._get_shop_history_keyword_list(true,_list,"")
        }else {
            _view._get_shop_history_keyword_list(false, ArrayList<String>(),"")
        }
    }


}
