/*
 * Binds EventInfo items into list rows and opens an event's web page on tap. A null item gets the
 * empty placeholder layout, and any other item gets item_event with its image, start time and
 * name. Tapping a row appends the activity id, user id and phone to the item's link and starts
 * EventDetailsWebActivity with the title, URL and id. When the link is missing, the row shows a
 * toast instead.
 */
package com.elnolin.org.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo;

public class ListEventAdapter extends SuperAdapter<EventInfo> {

    /**
     * Set from the constructor; it chooses which branch of onBind runs.
     */
    Boolean isGoing ;  //进行中
    public ListEventAdapter(Context context, List<EventInfo> items,Boolean isGoing)
    {
        super(context, items, null);
        this.isGoing = isGoing;
    }

    @Override
    protected IMulItemViewType<EventInfo> offerMultiItemViewType()
    {
        return new SimpleMulItemViewType<EventInfo>() {
            @Override
            public int getItemViewType(int position, EventInfo eventModel) {
                // A null item maps to type 0, the empty placeholder; any real item maps to type 1.
                return eventModel == null ? 0:1;
            }

            @Override
            public int getLayoutId(int viewType)
            {
                // Type 1 uses the event row layout; every other type gets default_empty.
                return viewType == 1 ? R.layout.item_event : R.layout.default_empty;
            }
        };
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final EventInfo item)
    {


        if(isGoing){
            helper.setImageByUrl(R.id.item_event_image,item.getImgUrl());
            helper.setText(R.id.item_event_time,item.getStartTime());
            helper.setText(R.id.item_event_name,item.getProName());
        }else{
            helper.setImageByUrl(R.id.item_event_image,item.getImgUrl());
            helper.setText(R.id.item_event_time,item.getStartTime());
            helper.setText(R.id.item_event_name,item.getProName());
        }

        helper.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

               if(CcStringUtil.checkNotEmpty(item.getLinkUrl())) {
                   String str = item.getLinkUrl();
                   if (CcStringUtil.checkNotEmpty(str)) {
                      // The query is joined with "&" if the link already has "?", otherwise with
                      // "?&"; for example "/page" with id 7 becomes
                      // "/page?&activeId=7&userid=…&phone=…", and "/page?x=1" becomes
                      // "/page?x=1&activeId=7&…".
                      str = str+(str.contains("?") ? "&" : "?&")+"activeId="+item.getProId()+"&userid="+ GlobalUserKt.get_user_id(getContext())+"&phone="+GlobalUserKt.get_user_phone(getContext());
                       getContext().startActivity(new Intent(getContext(), EventDetailsWebActivity.class)
                               .putExtra(EventDetailsWebActivity.WEB_TITLE, item.getProName())
                               .putExtra(EventDetailsWebActivity.WEB_URL, str)
                               .putExtra(EventDetailsWebActivity.PROID, String.valueOf(item.getProId())));
                   } else {
                       CommomUtil.getIns().showToast("暂无活动内容");
                   }
               }else{
                   // Shown when the item has no link URL at all.
                   CommomUtil.getIns().showToast("暂无活动地址");
               }
            }
        });
    }
}
