/*
 * Shows car plate numbers as list rows. A tap looks up the plate through the owning
 * InputCarNoActivity. A long press asks for confirmation, then deletes the plate on the server and
 * removes the row only when that request succeeds.
 */
package com.evvivo.samples.stopcar;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

import java.util.List;

public class ArCarAdapter extends SuperAdapter<ArCarModel> {
    InputCarNoActivity inputCarNoActivity;

    public ArCarAdapter(Context context, List<ArCarModel> items) {

        super(context, items, R.layout.item_addcarnum);
        // The context must be an InputCarNoActivity, or this cast throws ClassCastException.
        inputCarNoActivity=(InputCarNoActivity)context;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, final int layoutPosition, final ArCarModel item) {
        helper.setText(R.id.item_addcarnum,item.getCarNumber());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder carNo=new StringBuilder(item.getCarNumber());
                // Puts a hyphen after the first character, so "A12345" becomes "A-12345"; the
                // plate needs at least one character.
                carNo.insert(1,"-");
                inputCarNoActivity.getCarInfoByCarNo(carNo.toString());
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The previous dialog is passed into getIns and the result is stored in mydialog,
                // which the left button dismisses.
                mydialog = MessageDialog.getIns(inputCarNoActivity,mydialog)
                        .setDialogTitle("确定删除车牌？")
                        .setDialogMsg("")
                        .setDoubleBtn(new String[] {"取消","确定"}, null, new MessageDialog.OnDoubleBtnClick() {
                            @Override
                            public void onClickLeft(View v) {
                                mydialog.dismiss();
                            }

                            @Override
                            public void onClickRight(View v) {
                                // layoutPosition was captured when the row was bound, and remove
                                // uses it once the server confirms the deletion.
                                deleCarnum(item.getCarNumber(), layoutPosition);
                            }
                        });
                // Returning true reports the long press as consumed.
                return true;
            }
        });
    }

    MessageDialog mydialog;
    /**
     * Only refreshes the list; it takes no type and sets none.
     */
    public void setType(){notifyDataSetHasChanged();}

    /**
     * Posts the member's card code and the plate. hasError and hasNoData do nothing, so on failure
     * the row stays and no message is shown.
     */
    private void deleCarnum(String num, final int layoutPosition) {
        new HttpUtils().setUrl("http://api.example/api/car/delMemberCar")
                .setParams("cardCode", CommomUtil.getIns().getUserInfo().getCardCode(),"carNumber",num)
                .setMode(HttpUtils.Mode.Flag)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {

                    }

                    @Override
                    public void hasNoData() {

                    }

                    @Override
                    public void dealMessage(Message msg) {
                        CommomUtil.getIns().showToast("删除成功！");
                        remove(layoutPosition);
                    }
                });
    }



}
