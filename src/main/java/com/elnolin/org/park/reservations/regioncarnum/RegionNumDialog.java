/*
 * Builds its view in code when created: a title, and a line giving the number of regions in the
 * list, with a null list counted as zero. Tapping the content dismisses the dialog, and a touch
 * outside cancels it.
 */
package com.elnolin.org.park.reservations.regioncarnum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.park.model.ParkSpaceDetail;

import java.util.List;

/**
 * 区域车位: the car park's regions with free spaces (the getParkSpace answer's detailList), opened
 * from the parking service page; a tap closes it.
 */
public class RegionNumDialog extends Dialog {

    private final List<ParkSpaceDetail> details;

    public RegionNumDialog(Context context, List<ParkSpaceDetail> details) {
        super(context);
        this.details = details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android refuses window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels; at density 2.0 this is 32 px, used as the outer padding and as the gap
        // above the count.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("区域车位");
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView count = new TextView(getContext());
        // Only the size of the list is shown, e.g. three entries give "共3个区域有空余车位".
        count.setText("共" + (details == null ? 0 : details.size()) + "个区域有空余车位");
        count.setPadding(0, pad, 0, 0);
        root.addView(count);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }
}
