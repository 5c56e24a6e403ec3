/*
 * Lists the member's saved car plates for the reservation screen. A tap passes the plate back to
 * the owning activity. A long press opens a confirm dialog whose right button posts a delete
 * request, and only the success callback removes the row locally. One dialog instance is kept in a
 * field and handed back to MessageDialog.getIns on each long press.
 */
package com.elnolin.org.park.reservations;

import android.os.Message;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.park.model.AddcarModel;

import java.util.List;

public class ReservationsAdapter extends SuperAdapter<AddcarModel> {
    /**
     * Kept so row taps can call back into the same activity that also serves as the adapter's
     * context.
     */
    ReservationsCarparkFirstActivity reservationsCarparkFirstActivity;

    public ReservationsAdapter(ReservationsCarparkFirstActivity reservationsCarparkFirstActivity, List<AddcarModel> items) {
        super(reservationsCarparkFirstActivity, items, R.layout.item_addcarnum);
        this.reservationsCarparkFirstActivity = reservationsCarparkFirstActivity;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, AddcarModel item) {
        helper.setText(R.id.item_addcarnum, item.getCarNumber());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reservationsCarparkFirstActivity.servationsCarPlace(item.getCarNumber());
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //删除该车辆
                mydialog = MessageDialog.getIns(getContext(), mydialog).setDialogTitle("确定删除车牌？").setDialogMsg("")
                        .setDoubleBtn(new String[]{"取消", "确定"}, null, new MessageDialog.OnDoubleBtnClick() {
                            @Override
                            public void onClickLeft(View v) {
                                // The left button only closes the dialog, and nothing is sent.
                                mydialog.dismiss();
                            }

                            // Passes the position captured when this row was bound, so the later
                            // remove targets that index.
                            @Override
                            public void onClickRight(View v) {
                                //确定删除该车牌 提交到服务端
                                deleCarnum(item.getCarNumber(), layoutPosition);
                            }
                        });
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    public void setType() {
        notifyDataSetHasChanged();
    }

    /**
     * Reassigned from getIns on each long press, which receives the previous instance as its
     * second argument.
     */
    MessageDialog mydialog;

    /**
     * 删除车牌
     */
    private void deleCarnum(final String num, final int layoutPosition) {
        // Posts the plate together with the member's card code. On an error or an empty response
        // both callbacks do nothing, so the row stays and no toast is shown.
        new HttpUtils().setUrl("http://api.shop.example/mallapi/car/delMemberCar").
                setParams("cardCode", CommomUtil.getIns().getUserInfo().getCardCode(), "carNumber", num)
                .setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
            @Override
            public void hasError() {
            }

            @Override
            public void hasNoData() {
            }

            @Override
            public void dealMessage(Message msg) {
                CommomUtil.getIns().showToast("删除成功！");
                // Drops the row by position from the adapter's own list only after the success
                // callback runs.
                remove(layoutPosition);
            }
        });
    }


}
