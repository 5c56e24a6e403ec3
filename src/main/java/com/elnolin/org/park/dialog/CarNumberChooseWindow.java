/*
 * Builds an eight-column grid of keys in code and refills it for whichever box is being typed, so
 * one popup serves every box. selected keeps one marked key index per box, starting from
 * defaultPosition, or -1 where that list is null or too short. showPopupWindow picks a box, each
 * key tap writes into listText and moves on, and getResult reads the boxes back.
 */
package com.elnolin.org.park.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard for a plate number typed into a row of one-character boxes. Box 0 takes a province
 * abbreviation, box 1 a letter, the others letters and digits (no I or O). A tapped key fills the
 * box and moves on to the next shown box; the last one closes the keyboard. defaultPosition holds, per
 * box, the key marked when the keyboard opens (-1: none).
 */
public class CarNumberChooseWindow extends PopupWindow {

    /**
     * The 31 abbreviations fill four grid rows, the last one partly.
     */
    private static final String[] PROVINCES = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};
    private static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    /**
     * Digits, then the same 24 letters: 34 keys in five rows.
     */
    private static final String[] LETTERS_DIGITS = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "A", "B", "C", "D", "E", "F", "G", "H",
            "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Activity activity;
    private final View parent;
    private final List<TextView> listText;
    /**
     * Each entry is an index into the current box's key list, not a character, so the same number
     * marks a different key on each key set.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final GridLayout keys;
    /**
     * Box currently being typed; each chosen key advances it by one.
     */
    private int position;

    public CarNumberChooseWindow(Activity activity, View parent, List<TextView> listText, List<Integer> defaultPosition) {
        super(activity);
        this.activity = activity;
        this.parent = parent;
        this.listText = listText;
        for (int i = 0; i < listText.size(); i++) {
            selected.add(defaultPosition != null && i < defaultPosition.size() ? defaultPosition.get(i) : -1);
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#D2D5DB"));
        keys = new GridLayout(activity);
        keys.setColumnCount(8);
        content.addView(keys);
        setContentView(content);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Opens the keyboard for box position, at the bottom of the screen. */
    public void showPopupWindow(View parent, int position) {
        // A position outside the boxes is ignored, leaving any open keyboard as it is.
        if (position < 0 || position >= listText.size()) {
            return;
        }
        this.position = position;
        fillKeys();
        // When the popup is already shown, only the keys change, so moving to another box does not
        // reopen it.
        if (!isShowing()) {
            showAtLocation(parent != null ? parent : this.parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /** The text of every box, in order ("" for an empty box). */
    public List<String> getResult() {
        List<String> result = new ArrayList<>();
        for (TextView textView : listText) {
            // Text is trimmed; a box with no text gives an empty string.
            result.add(textView.getText() == null ? "" : textView.getText().toString().trim());
        }
        return result;
    }

    private String[] keysFor(int position) {
        return position == 0 ? PROVINCES : position == 1 ? LETTERS : LETTERS_DIGITS;
    }

    private void fillKeys() {
        keys.removeAllViews();
        final String[] labels = keysFor(position);
        // Key side comes from the screen width over 8 columns; e.g. 1080 px gives 135, and each
        // key takes 131 plus a 2 px margin on each side, so eight keys fill the row.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 8;
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView key = new TextView(activity);
            key.setText(labels[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            boolean marked = selected.get(position) == i;
            key.setTextColor(marked ? Color.WHITE : Color.BLACK);
            key.setBackgroundColor(marked ? Color.parseColor("#057DFF") : Color.WHITE);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size - 4;
            params.height = size - 4;
            params.setMargins(2, 2, 2, 2);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index, labels[index]);
                }
            });
            keys.addView(key, params);
        }
    }

    private void choose(int index, String label) {
        // Stored before the keys are refilled, so reopening this box marks the chosen key.
        selected.set(position, index);
        listText.get(position).setText(label);
        // Moves on only if the next box exists and is visible; a hidden next box ends typing, as
        // the last box does.
        if (position + 1 < listText.size() && listText.get(position + 1).getVisibility() == View.VISIBLE) {
            position++;
            fillKeys();
        } else {
            dismiss();
        }
    }
}
