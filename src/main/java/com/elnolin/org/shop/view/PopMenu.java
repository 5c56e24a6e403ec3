/*
 * Shows a tag cloud in a popup window that slides in from the top and drops down below an anchor
 * view. Callers fill it through setTags and open it with showDownPopupWindow, which stores a
 * position and passes it to the tag cloud. The popup spans the full screen height, and the
 * anchor's position on screen decides where it sits. Show must be called before an item click so
 * that the stored position reported to OnPopMunuItemClick is current.
 */
package com.elnolin.org.shop.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.mine.TagCloudView2;

import java.util.List;

public class PopMenu extends PopupWindow  implements AdapterView.OnItemClickListener{

    /**
     * Root of the inflated layout; setBackgroundResource styles this view, not the popup window's
     * own background.
     */
    private View conentView;
    /**
     * Set on every show and passed back as the second argument of click.
     */
    int position;
    private TagCloudView2 tagCloudView;


    private OnPopMunuItemClick listener;

    public void setOnItemClickLister(OnPopMunuItemClick listener){
        this.listener=listener;
    }
    /**
     * Dismisses before the callback, so the listener sees a closed popup; with no listener set the
     * click only dismisses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        dismiss();
        if (listener != null) {
            listener.click(view, position,i);
        }
    }
    ImageView tag_cloud_image;
    /**
     * Returns this so calls can be chained after construction.
     */
    public PopMenu setBackgroundResource(int background) {
        conentView.setBackgroundResource(background);
        return this;
    }

    public PopMenu(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root gets no layout params from a container.
        conentView = inflater.inflate(R.layout.default_listview_notitle2, null);
        conentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top));
        tagCloudView = (TagCloudView2) conentView.findViewById(R.id.tag_cloud_view);
        setContentView(conentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // Applies the focus and outside-touch settings made just above.
        update();
        // Fully transparent (alpha 0), so only the content view's own background is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener
        setBackgroundDrawable(dw);
    }
    /**
     * weight is the popup width and hight is a vertical offset that only the pre-API-24 branch
     * uses; height always comes from CommomUtil's screen height.
     */
    public void showDownPopupWindow(View parent, int weight, int hight, int position) {
        this.position = position;
        setWidth(weight);

        tagCloudView.setCodePosition(position);

        // 高度取屏幕高度
        int height = CommomUtil.getIns().screenHeight;
        setHeight(height);

        if (Build.VERSION.SDK_INT < 24) {
            // x offset is half the anchor's layout-param width; for WRAP_CONTENT (-2) this is -1,
            // and for MATCH_PARENT (-1) integer division gives 0.
            showAsDropDown(parent, parent.getLayoutParams().width / 2, hight);
        } else {
            // 7.0及以上按锚点在屏幕上的位置显示在其下方
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Places the popup at x 0, directly under the anchor: for an anchor whose top is at
            // 200 px with height 48, y is 248.
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
        }

    }
    public void showDownPopupWindow(View parent, int weight,  int position) {
        // Same as the four-argument form with a vertical offset of 0.
        showDownPopupWindow(parent,weight,0,position);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);

    }

    public void setTags(List<String> list,int codePosition){
        // Old tag views are removed first, so repeated calls replace the tags rather than add to
        // them.
        tagCloudView.removeAllViews();
        tagCloudView.setTags(list,codePosition);
    }
    public TagCloudView2 getTagCloudView(){
        return tagCloudView;
    }
    /**
     * position is the value given to showDownPopupWindow; itemPosition is the adapter index of the
     * clicked item.
     */
    public interface OnPopMunuItemClick {
        void click(View view, int position,int itemPosition);
    }
}
