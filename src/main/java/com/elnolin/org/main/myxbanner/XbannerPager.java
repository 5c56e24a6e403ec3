package com.elnolin.org.main.myxbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging part shared by Xbanner and RoundXbanner: one page per model, turned every five
 * seconds while the banner is on screen and holds more than one page.
 */
abstract class XbannerPager extends FrameLayout {

    private static final long INTERVAL = 5000;

    protected final ViewPager pager;
    protected final List<Object> models = new ArrayList<>();
    protected List<String> tips;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size(), true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    XbannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A new page view, before it is bound. */
    protected abstract View createItem(ViewGroup container);

    /** Hands the page view and its model to the caller's adapter. */
    protected abstract void bindItem(View item, Object model, int position);

    /** Tells the caller's listener of a tap on page position. */
    protected abstract void clickItem(int position);

    /** Shows one page per model; tips are the pages' captions, when any. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips = tips;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return XbannerPager.this.models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View item = createItem(container);
                bindItem(item, XbannerPager.this.models.get(position), position);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItem(position);
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        restart();
    }

    protected void refresh() {
        if (pager.getAdapter() != null) {
            int current = pager.getCurrentItem();
            setData(new ArrayList<>(models), tips);
            pager.setCurrentItem(current, false);
        }
    }

    private void restart() {
        removeCallbacks(turn);
        if (isAttachedToWindow()) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
