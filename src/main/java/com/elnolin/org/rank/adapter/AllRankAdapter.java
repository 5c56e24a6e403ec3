/*
 * Adapts RanKModel lists with two row kinds: a non-null item gets view type 0 and the item_circle
 * layout, and a null item gets type 1 and the default_empty placeholder. getItemCount reports one
 * row for an empty list so the placeholder can appear, and the constructor passes no layout
 * because the multi-type rules supply the layouts.
 */
package com.elnolin.org.rank.adapter;

import android.content.Context;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.IMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SimpleMulItemViewType;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.rank.model.RanKModel;

import java.util.List;

public class AllRankAdapter extends SuperAdapter<RanKModel> {



    @Override
    protected IMulItemViewType<RanKModel> offerMultiItemViewType() {
        return new SimpleMulItemViewType<RanKModel>() {
            @Override
            public int getItemViewType(int i, RanKModel detailGoodsModelComments) {
                // a null item stands for the empty placeholder
                if (detailGoodsModelComments==null){
                    return 1;
                }else{
                    return 0;
                }
            }

            @Override
            public int getLayoutId(int i) {
                // Only type 0 maps to item_circle; type 1 and any other id fall through to
                // default_empty.
                switch (i) {
                    case 0:
                        return R.layout.item_circle;
                    default:
                        return R.layout.default_empty;
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row; otherwise the count is SuperAdapter's own.
        if(getData().size()==0){
            return 1;
        }else{
            return super.getItemCount();
        }
    }

    public AllRankAdapter(Context context, List<RanKModel> items) {
        super(context, items, null);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RanKModel item) {

    }
}
