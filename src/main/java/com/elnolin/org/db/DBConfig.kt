/*
 * Keeps a newest-first list of ShopInfo in Paper's default book under one key. Each add reads the
 * whole list, puts the item in front, trims it and writes it back.
 */
package com.elnolin.org.db

import io.paperdb.Paper
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo

object DBConfig {

    internal var maxShopNum: Int = 10


    val shopSearchList: String = "shopSearchList"
    fun getShopSearchList_2(): ArrayList<ShopInfo> {return Paper.book().read(shopSearchList,ArrayList())}
    fun removeShopSearchList() {
        Paper.book().delete(shopSearchList)
    }
    fun addShopSearchList(item: ShopInfo) {
        val saveItems = getShopSearchList_2()
        for(info in saveItems){
        }
        saveItems.add(0  ,item)
        // Only one entry, the oldest at the end, is dropped per add.
        if(saveItems.size > maxShopNum){
            saveItems.removeAt(saveItems.size - 1)
        }
        Paper.book().write(shopSearchList, saveItems)
    }




}
