package com.elnolin.org.reserve;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages one image per item so that a page shows three: the current image in the middle and part
 * of each neighbour on either side. widthRatio is the pager's width over one item's width (2.5
 * leaves three quarters of each neighbour in view).
 */
public class OnePageThreeItemAdapter extends PagerAdapter {

    private ViewPager viewPager;
    private float widthRatio;
    private int[] images;

    public OnePageThreeItemAdapter(ViewPager viewPager, float widthRatio, int[] images) {
        this.viewPager = viewPager;
        this.widthRatio = widthRatio;
        this.images = images;
    }

    /**
     * Narrows the pages to 1/widthRatio of the pager, centred, lets the neighbours draw in the
     * padding and starts on the middle image. Call after setting this adapter.
     */
    public void configViewPager() {
        viewPager.setClipToPadding(false);
        viewPager.setOffscreenPageLimit(2);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int width = viewPager.getWidth();
                int side = (int) ((width - width / widthRatio) / 2);
                viewPager.setPadding(side, 0, side, 0);
            }
        });
        viewPager.setCurrentItem(getCount() / 2);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
