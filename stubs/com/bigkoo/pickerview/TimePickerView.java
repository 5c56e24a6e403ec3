// Replaces Android-PickerView's TimePickerView (com.bigkoo.pickerview): a dialog with one wheel per
// shown field (year, month, day, hour, minute, second); confirming reports the picked date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int startYear = 1900;
        private int endYear = 2100;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The date first shown; null shows the current time. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The earliest and latest dates that can be picked (either may be null). */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** The first and last year of the year wheel. */
        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Calendar value = Calendar.getInstance();
        if (builder.date != null) {
            value.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clamp(value);
        final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        PickerDialog picker = new PickerDialog(builder.context, new PickerDialog.OnConfirm() {
            @Override
            public void confirm(View button) {
                Calendar picked = (Calendar) value.clone();
                picked.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < FIELDS.length; i++) {
                    if (wheels[i] != null) {
                        picked.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                    }
                }
                if (wheels[2] == null) {
                    picked.set(Calendar.DAY_OF_MONTH, Math.min(value.get(Calendar.DAY_OF_MONTH),
                            picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                clamp(picked);
                builder.listener.onTimeSelect(picked.getTime(), button);
            }
        });
        int firstYear = builder.start != null ? builder.start.get(Calendar.YEAR) : builder.startYear;
        int lastYear = builder.end != null ? builder.end.get(Calendar.YEAR) : builder.endYear;
        // Only the year wheel follows the range in this stub: months and days at the first and
        // last year of a range are not narrowed on their wheels, unlike Android-PickerView, which
        // narrows them. A pick outside the range is pulled back to the nearer end only when it is
        // confirmed.
        int[] min = {firstYear, 1, 1, 0, 0, 0};
        int[] max = {Math.max(firstYear, lastYear), 12, value.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < builder.type.length && builder.type[i]) {
                int shown = value.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                wheels[i] = picker.addWheel(min[i], max[i], shown);
            }
        }
        // The day wheel follows the length of the picked month.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                if (wheels[2] == null) {
                    return;
                }
                Calendar month = (Calendar) value.clone();
                month.set(Calendar.DAY_OF_MONTH, 1);
                if (wheels[0] != null) {
                    month.set(Calendar.YEAR, wheels[0].getValue());
                }
                if (wheels[1] != null) {
                    month.set(Calendar.MONTH, wheels[1].getValue() - 1);
                }
                wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(monthLength);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(monthLength);
        }
        picker.dialog.show();
    }

    private void clamp(Calendar value) {
        if (builder.start != null && value.before(builder.start)) {
            value.setTimeInMillis(builder.start.getTimeInMillis());
        }
        if (builder.end != null && value.after(builder.end)) {
            value.setTimeInMillis(builder.end.getTimeInMillis());
        }
    }
}
