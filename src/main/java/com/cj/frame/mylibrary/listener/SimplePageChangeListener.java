package com.cj.frame.mylibrary.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener with empty callbacks, so users override only the ones they need.
 */
public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
