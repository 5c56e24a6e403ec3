/*
 * A quantity picker driven by minus, plus and max buttons or by typed text. It shows the amount
 * with one suffix and the amount times the per-unit point price with a points suffix.
 * setGoods_storage sets the upper limit and the price, both of which start at 0. Clicks and typing
 * both change the amount field, whose text watcher recomputes the labels, clamps to the limit and
 * tells the registered listener.
 */
package com.elnolin.org.mine.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcViewInject;
import com.zhy.autolayout.AutoLinearLayout;

public class PointView extends AutoLinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = "PointView";

    public EditText etAmount;
    private ImageView btnDecrease;
    private ImageView btnIncrease;

    private TextView etAmout_max;
    private TextView amountpoint;
    private TextView amountmomey;
    private TextView point_button_max;

    /**
     * Current quantity, kept in step with the edit text by the buttons and by afterTextChanged.
     */
    private int amount = 0;

    /**
     * Upper limit for the quantity. 0 means no limit has been set, which disables the max button
     * and forces typed values back to 1.
     */
    private int goldnum = 0;

    /**
     * Points per unit; the points label shows amount * num, so 3 units at 50 gives 150.
     */
    private int num ;

    public int firstnum = 1;

    private Context context;
    public LinearLayout etAmount_layout;

    private OnAmountChangeListener mListener;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.point_view, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (ImageView) findViewById(R.id.btnDecrease);
        btnIncrease = (ImageView) findViewById(R.id.btnIncrease);
        amountpoint = (TextView)findViewById(R.id.amount_point);
        amountmomey = (TextView)findViewById(R.id.amount_money);
        etAmout_max = (TextView)findViewById(R.id.etAmout_max);
        etAmount_layout = (LinearLayout)findViewById(R.id.etAmount_layout);
        point_button_max = (TextView)findViewById(R.id.point_button_max);
        // The starting text is set before the watcher is attached at the end of the constructor,
        // so this write does not trigger afterTextChanged.
        etAmount.setText("0");
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount_layout.setOnClickListener(this);
        point_button_max.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage,int pricecent, Context context){
        this.goldnum=goods_storage;
        this.context = context;
        this.num = pricecent;
        etAmout_max.setText(" /"+goods_storage);
        // The money label always shows 1 here, while the points label uses the current amount,
        // which is 0 until the user changes it.
        amountmomey.setText(1+"唐道币");
        amountpoint.setText(amount*num+"积分");
    }

    void checkMin(int val) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // Text of "1", empty or "0" counts as already at the minimum, so the field is
                // reset to "1" and a toast is shown instead of decrementing.
                if ("1".equals(etAmount.getText().toString().trim()) ||( "".equals(etAmount.getText().toString().trim()))||
                        ("0".equals(etAmount.getText().toString().trim()))){
                    etAmount.setText("1");
                    etAmount.setSelection(String.valueOf(""+amount).length());
                    CcViewInject.toast("已是最小额度");
                }
                else{
                    if (amount > 1) {
                        amount--;
                        etAmount.setText(amount+"");
                        amountmomey.setText(amount+"唐道币");
                        amountpoint.setText(amount*num+"积分");
                        if (amount==1){
                            etAmount.setText(1+"");
                            amountmomey.setText(amount+"唐道币");
                            amountpoint.setText(amount*num+"积分");
                        }
                    }else{
                        int num  = Integer.valueOf(etAmount.getText().toString());
                        if (num == 1)
                            CcViewInject.toast("已是最小额度");
                    }
                }
                break;
            case R.id.etAmount_layout:
                etAmount.requestFocus();
                break;
            case R.id.btnIncrease:
                // Increments only while below the limit; with goldnum at 0, every press shows the
                // maximum toast.
                if (amount < goldnum) {
                    amount++;
                    etAmount.setText(amount+"");
                    amountmomey.setText(amount+"唐道币");
                    amountpoint.setText(amount*num+"积分");
                }else{
                    CcViewInject.toast("已是最大额度");
                }

                break;
            case R.id.point_button_max:
                if (goldnum==0){

                }else{
                    etAmount.setText(""+goldnum);
                    amountmomey.setText(goldnum+"唐道币");
                    amountpoint.setText(goldnum*num+"积分");
                    amount = goldnum;
                }
                break;
        }
        etAmount.clearFocus();
        // The text changes above have already fired afterTextChanged, which may have notified the
        // listener too, so one click can reach the listener twice.
        if (mListener != null)
            mListener.onAmountChange(this, amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field counts as 1 for the labels and amount, but the field itself stays empty
        // and the listener is not told.
        if (s.toString().isEmpty()){
            amountmomey.setText(1+"唐道币");
            amountpoint.setText(num*1+"积分");
            amount = 1;
        }else{
            if ("0".equals(s.toString())){
                amountmomey.setText(1+"唐道币");
                amountpoint.setText(num*1+"积分");
                // Writing "1" re-enters afterTextChanged with "1", which sets amount to 1 again
                // and notifies the listener.
                etAmount.setText(1+"");
                amount =1;
                etAmount.setSelection(String.valueOf(""+etAmount.getText().toString()).length());

            }else{
                amount = Integer.parseInt(s.toString().trim());
                if (goldnum!=0){
                    // Over the limit, the field is rewritten to the limit, which re-enters this
                    // method with an in-range value. That nested call updates the labels and
                    // notifies the listener, so this call returns early. Typing 120 with a limit
                    // of 100, for example, ends with amount 100.
                    if (amount>goldnum){
                        amountmomey.setText(goldnum+"唐道币");
                        amountpoint.setText(goldnum*num+"积分");
                        etAmount.setText(""+goldnum);
                        etAmount.setSelection(String.valueOf(""+goldnum).length());
                        return;
                    }
                    amountmomey.setText(amount+"唐道币");
                    amountpoint.setText(amount*num+"积分");
                }else{
                    // With no limit set, any value other than 1 is replaced by "1", and the nested
                    // call that follows leaves amount at 1.
                    if (amount != 1 && !(1+"").equals(amount)){
                        etAmount.setText(1+"");
                        etAmount.setSelection(String.valueOf(1+"").length());
                    }
                }

                if (mListener != null)
                    mListener.onAmountChange(this, amount);
            }

        }

    }


    public interface OnAmountChangeListener {
        public void onAmountChange(View view, int amount);
    }
}
