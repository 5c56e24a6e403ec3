/*
 * Shows a list of image URLs as a grid and opens a picture viewer at the tapped image.
 * setPhotoAdapter is the only entry point. It hides the grid when the list is empty. Otherwise it
 * sets the column count and installs an adapter that loads each URL through the CommomUtil image
 * loader. It also installs a click listener that builds the viewer intent from all the URLs plus
 * the tapped position.
 */
package com.elnolin.org.base.circle.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnolin.org.base.commom.CommomUtil;

import java.util.List;

/**
 * 动态里的图片九宫格,点图片看大图
 */
public class FeedGridView extends BaseGridView {

    public FeedGridView(Context context) {
        super(context);
    }

    public FeedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPhotoAdapter(final List<String> urls, final CommomUtil commomUtil, final int numColumns) {
        // A null or empty list collapses the view with GONE so it takes no space. The early return
        // leaves any adapter set by an earlier call in place.
        if (urls == null || urls.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setNumColumns(numColumns);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object getItem(int position) {
                return urls.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Once the grid has been laid out, each cell is as tall as one column is wide:
                    // 900 px with 3 columns gives 300 px. Before the first layout getWidth() is 0,
                    // so height falls back to WRAP_CONTENT. A recycled view keeps the size it got
                    // when created.
                    int size = getWidth() > 0 ? getWidth() / numColumns : LayoutParams.WRAP_CONTENT;
                    imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));
                }
                commomUtil.imageLoaderUtil.display(urls.get(position), imageView);
                return imageView;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole URL list as an array together with the tapped index to
                // goHttpImageShow, then starts the returned intent from this view's context.
                getContext().startActivity(commomUtil.goHttpImageShow(urls.toArray(new String[0]), position, true));
            }
        });
    }
}
