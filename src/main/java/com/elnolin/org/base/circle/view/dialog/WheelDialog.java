/*
 * A title-less dialog built in code with a title, year and month NumberPickers, and an OK button.
 * getIns creates one, and the chained setters configure it; nothing here calls show, so the caller
 * must. The year picker's range is 0 to 0 until initDefaultValueByMinYear sets it, so that call
 * must come before setDateWheel2. OK dismisses the dialog and then reports the chosen year and
 * month.
 */
package com.elnolin.org.base.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月滚轮选择框,确定后回调"yyyy-MM"
 */
public class WheelDialog extends Dialog {

    private TextView title;
    private NumberPicker yearPicker, monthPicker;
    private OnChooseCallBack onChooseCallBack;

    public WheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        title.setPadding(0, 20, 0, 20);
        layout.addView(title);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        // Months run from 1 to 12, matching the formatted result.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        layout.addView(wheels);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onChooseCallBack != null) {
                    // Locale.US keeps the digits ASCII, and %02d pads the month, so month 3 is
                    // written "03".
                    onChooseCallBack.onResult(String.format(Locale.US, "%d-%02d", yearPicker.getValue(), monthPicker.getValue()));
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    public static WheelDialog getIns(Context context) {
        return new WheelDialog(context);
    }

    /**
     * 年份从 minYear 到今年,默认选中当前年月
     */
    public WheelDialog initDefaultValueByMinYear(int minYear) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        yearPicker.setMinValue(minYear);
        // Math.max keeps the maximum at or above minYear when minYear is later than this year; the
        // range then holds only minYear, and NumberPicker clamps setValue(year) to it.
        yearPicker.setMaxValue(Math.max(minYear, year));
        yearPicker.setValue(year);
        // Calendar.MONTH is 0-based, hence the +1.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        return this;
    }

    public WheelDialog setDialogTitle(String text) {
        title.setText(text);
        return this;
    }

    public WheelDialog setOnChooseCallBack(OnChooseCallBack onChooseCallBack) {
        this.onChooseCallBack = onChooseCallBack;
        return this;
    }

    /**
     * 滚轮定位到"yyyy-MM",读不出来时不变
     */
    public WheelDialog setDateWheel2(String date) {
        try {
            // Only the first two dash-separated parts are read, so "yyyy-MM-dd" also works. A null
            // date, a missing month or non-numeric text throws and is printed; if the year parses
            // but the month doesn't, the year wheel has already moved.
            String[] parts = date.split("-");
            yearPicker.setValue(Integer.parseInt(parts[0]));
            monthPicker.setValue(Integer.parseInt(parts[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public interface OnChooseCallBack {
        void onResult(String result);
    }
}
