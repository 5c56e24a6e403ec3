/*
 * Binds each CustomerInfo to an item_customer row showing its telephone, submit time and response
 * message. Tapping the row opens CustomerDefautActivity and passes the record as an extra.
 */
package com.elnolin.org.customer

import android.content.Context
import android.content.Intent
import android.view.View

import com.elnolin.org.R
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder

import java.io.Serializable

import qqkj.qqkj_data_library.data.popc.entity.customer.CustomerInfo

class CustomerHistoryAdapter(context: Context, items: List<CustomerInfo>)
    :SuperAdapter<CustomerInfo> (context,items, R.layout.item_customer){
    override fun onBind(helper: SuperViewHolder, viewType: Int, layoutPosition: Int, item: CustomerInfo) {
        helper.setText(R.id.item_customer_title_name, item.telephone)
        helper.setText(R.id.item_customer_title_time, item.submitTime)
        helper.setText(R.id.item_customer_title_cont,item.respMsg)
        // A new listener is set on each bind, so a recycled row always opens the item it shows now
        // and not an earlier one.
        helper.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(context, CustomerDefautActivity::class.java)
                // The cast selects the Serializable putExtra overload. It throws
                // ClassCastException if CustomerInfo does not implement Serializable.
                intent.putExtra("_CustomerModel",item as Serializable)
                context.startActivity(intent)
            }
        });
    }
}
