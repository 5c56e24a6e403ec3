/*
 * Declares a BaseActivity subclass that is also its own View.OnClickListener, overriding the same
 * hooks as the detail screen: setRootView, initView, getData and initDefaultData.
 */
package com.elnolin.org.shop

import android.content.Intent
import android.view.View

import com.elnolin.org.base.activity.BaseActivity

class ShopSearchActivity : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        TODO("not implemented")
    }


    override fun setRootView() {
        TODO("not implemented")
    }

    override fun initView() {
        TODO("not implemented")
    }


    override fun getData() {
        TODO("not implemented")
    }

    override fun initDefaultData(intent: Intent?) {
        TODO("not implemented")
    }


}
