/*
 * Builds a message dialog whose title, message, single button and two-button row are filled on
 * demand through chained setters that each return the dialog. Each setter looks up its views in
 * mDialogView once and makes them visible. It then reads its varargs by position: text first, then
 * a color resource id, then a click listener. getIns sets the static tmpContext and layoutId
 * before constructing, and the setters later read tmpContext to resolve colors. Every button click
 * dismisses the dialog before calling the stored listener.
 */
package com.elnolin.org.base.circle.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.dialog.DialogBuilder;

public class MessageDialog extends DialogBuilder{

    /**
     * Looked up lazily by the setters and cached, so repeated calls reuse the same views.
     */
    TextView dialog_title,dialog_msg;

    public LinearLayout linear_double;
    public Button btn_single,btn_double_left,btn_double_right;
    /**
     * Stored rather than captured, so the click handlers call whichever listener the latest setter
     * call installed; null means a click only dismisses.
     */
    private OnSingleBtnClick onSingleBtnClick;
    private OnDoubleBtnClick onDoubleBtnClick;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Given null, returns a new dialog, shown by DialogBuilder.init. Otherwise it shows the given
     * dialog and returns that same instance, so a caller can keep one dialog across calls.
     */
    public static MessageDialog getIns(Context context,MessageDialog messageDialog){
        if(messageDialog==null){
            // Both static values are assigned before the constructor because the themed
            // constructor calls init right away.
            tmpContext=context;
            layoutId = R.layout.dialog_msg_default;
            messageDialog = new MessageDialog(context, R.style.dialog_untran);
        }else {
            messageDialog.show();
        }
        return messageDialog;
    }
    /**
     * setTitle
     * @param params
     *   txt，color
     * @return
     */
    public MessageDialog setDialogTitle(Object... params) {
        if(dialog_title==null)
            dialog_title = (TextView) mDialogView.findViewById(R.id.dialog_msg_title);
        dialog_title.setVisibility(View.VISIBLE);
        // Only indexes 0 and 1 are read and extra arguments are ignored. For example ("Notice",
        // R.color.x) sets the text and then the color, while ("Notice", "red") sets only the text
        // because "red" does not parse as an int.
        for(int i=0;i<params.length;i++) {
            switch (i){
                case 0:
                    dialog_title.setText(params[0].toString());
                    break;
                case 1:
                    // The number is treated as a color resource id and resolved through
                    // tmpContext, which getIns assigns.
                    if(isNumber(params[1].toString()))
                        dialog_title.setTextColor(tmpContext.getResources().getColor(toInt(params[1])));
                    break;
            }
        }
        return this;
    }
    /**
     * setMsg
     * @param params
     *   txt,color
     * @return
     */
    public MessageDialog setDialogMsg(Object... params) {
        if(dialog_msg==null)
            dialog_msg = (TextView) mDialogView.findViewById(R.id.dialog_msg);
        dialog_msg.setVisibility(View.VISIBLE);
        for(int i=0;i<params.length;i++) {
            switch (i){
                case 0:
                    dialog_msg.setText(params[0].toString());
                    break;
                case 1:
                    if(isNumber(params[1].toString()))
                        dialog_msg.setTextColor(tmpContext.getResources().getColor(toInt(params[1])));
                    break;
            }
        }
        return this;
    }
    /**
     * 设置单个按钮
     * @param params
     *   txt,color,click
     * @return
     */
    public MessageDialog setSingleBtn(Object... params){
        if(btn_single==null)
            btn_single = (Button) mDialogView.findViewById(R.id.btn_single);
        btn_single.setVisibility(View.VISIBLE);
        // Index 0 or 1 may be null to keep the current text or color; index 2 replaces the stored
        // listener, and a null there removes it.
        for(int i=0;i<params.length;i++){
            switch (i){
                case 0:
                    if(params[0]!=null)
                        btn_single.setText(params[0].toString());
                    break;
                case 1:
                    if(params[1]!=null && isNumber(params[1].toString()))
                        btn_single.setTextColor(tmpContext.getResources().getColor(toInt(params[1])));
                    break;
                case 2:
                    // A third argument that is not an OnSingleBtnClick throws ClassCastException.
                    this.onSingleBtnClick=(OnSingleBtnClick) params[2];
                    break;
            }
        }
        // Set again on every call; dismiss runs first, so the dialog is closed even if the
        // callback throws.
        btn_single.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if(onSingleBtnClick!=null)
                    onSingleBtnClick.onClick(v);
            }
        });
        return this;
    }
    /**
     * 设置双个按钮
     * @param params
     *   txt,color,click
     * @return
     */
    public MessageDialog setDoubleBtn(Object... params){
        if(linear_double==null)
            linear_double = (LinearLayout) mDialogView.findViewById(R.id.linear_double);
        if(btn_double_left==null)
            btn_double_left = (Button) mDialogView.findViewById(R.id.btn_double_left);
        if(btn_double_right==null)
            btn_double_right= (Button) mDialogView.findViewById(R.id.btn_double_right);
        linear_double.setVisibility(View.VISIBLE);
        for(int i=0;i<params.length;i++){
            switch (i){
                case 0:
                    if(params[0]!=null){
                        // params[0] must be a String[] with at least two entries, left label
                        // first, and params[1] an Integer[] of two color resource ids, e.g. new
                        // String[]{"Cancel","OK"} and new Integer[]{R.color.a, R.color.b}; other
                        // types throw ClassCastException.
                        String[] str=(String[])params[0];
                        btn_double_left.setText(str[0].toString());
                        btn_double_right.setText(str[1].toString());
                    }
                    break;
                case 1:
                    if(params[1]!=null) {
                        Integer[] color=(Integer[])params[1];
                        btn_double_left.setTextColor(tmpContext.getResources().getColor(color[0]));
                        btn_double_right.setTextColor(tmpContext.getResources().getColor(color[1]));
                    }
                    break;
                case 2:
                    this.onDoubleBtnClick=(OnDoubleBtnClick) params[2];
                    break;
            }
        }
        // Both handlers read the same stored OnDoubleBtnClick and differ only in calling
        // onClickLeft or onClickRight.
        btn_double_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if(onDoubleBtnClick!=null)
                    onDoubleBtnClick.onClickLeft(v);
            }
        });
        btn_double_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if(onDoubleBtnClick!=null)
                    onDoubleBtnClick.onClickRight(v);
            }
        });
        return this;
    }

    public interface OnSingleBtnClick{
        void onClick(View v);
    }

    public interface OnDoubleBtnClick{
        void onClickLeft(View v);
        void onClickRight(View v);
    }



    /**判断是否是数字**/
    public static boolean isNumber(CharSequence input){
        // True only when Integer.parseInt accepts the text: "123" and "-5" pass, "12.5" and "abc"
        // do not.
        boolean isNum=false;
        try {
            Integer.parseInt(input.toString());//判断字符是否是数字用于区分内容和ID
            isNum=true;
        }catch (Exception e){

        }
        return isNum;
    }

    /**
     * A null object gives 0; anything else is parsed from its toString, falling back to 0 when
     * that is not an int.
     */
    public static int toInt(Object obj) {
        return obj != null ? toInt(obj.toString(), 0) : 0;
    }

    /**
     * Returns the parsed value or the given default when parsing fails, e.g. ("42", 0) gives 42
     * and ("x", 7) gives 7.
     */
    public static int toInt(String obj, int defaultValue) {
        try {
            defaultValue = Integer.parseInt(obj);
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

}
