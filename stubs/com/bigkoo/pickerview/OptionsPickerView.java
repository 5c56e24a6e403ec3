// Replaces Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a dialog with one wheel
// over the given items (shown by their toString()); confirming reports the picked index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(context, listener);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<?> items = new ArrayList<Object>();

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The items to pick from (any list: the picker keeps it and reads it when shown, then reports an index). */
    public void setPicker(List<?> options) {
        items = options;
    }

    public void show() {
        final NumberPicker[] wheel = new NumberPicker[1];
        PickerDialog picker = new PickerDialog(context, new PickerDialog.OnConfirm() {
            @Override
            public void confirm(View button) {
                listener.onOptionsSelect(wheel[0] == null ? 0 : wheel[0].getValue(), 0, 0, button);
            }
        });
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            wheel[0] = picker.addWheel(0, labels.length - 1, 0);
            wheel[0].setDisplayedValues(labels);
            wheel[0].setWrapSelectorWheel(false);
        }
        picker.dialog.show();
    }
}
