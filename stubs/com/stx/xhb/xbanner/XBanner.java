// Replaces XBanner (com.stx.xhb.xbanner): a swipeable banner on a support ViewPager with one
// ImageView page per model; the adapter loads each page's image and clicks reach the listener.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    /**
     * This stub pages only on swipes, with no timer, no indicator dots and no wrap-around past the
     * last page. XBanner by default turns pages on a timer and shows indicator dots.
     */
    private final ViewPager pager;
    private final List<Object> models = new ArrayList<Object>();
    /** The page views made so far, by position (null where not made yet). */
    private final List<ImageView> pages = new ArrayList<ImageView>();
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new Pages());
    }

    /** Shows one page per model; {@code tips} (page titles) may be null. */
    public void setData(List<?> data, List<String> tips) {
        // The tips argument is never read in this stub, whereas XBanner shows it as text for the
        // current page.
        models.clear();
        pages.clear();
        if (data != null) {
            models.addAll(data);
        }
        for (int i = 0; i < models.size(); i++) {
            pages.add(null);
        }
        pager.setAdapter(new Pages());
    }

    /** Loads the pages already made and every page made later. */
    public void setmAdapter(XBannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) != null) {
                adapter.loadBanner(this, models.get(i), pages.get(i), i);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            container.addView(page);
            pages.set(position, page);
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, models.get(position), page, position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (position < pages.size() && pages.get(position) == object) {
                pages.set(position, null);
            }
        }
    }
}
