/*
 * Presenter that links a ViewPager of fragments to a row of tab TextViews and a sliding indicator.
 * setupTabs sizes the indicator to one tab, highlights the first tab and installs the adapter. It
 * then adds a page listener that moves the indicator while swiping and restyles the tabs on each
 * selection. The remaining members only pass through to BasePresenter.
 */
package com.dorvelix.mysterybox.presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cj.frame.mylibrary.adapter.MyFrageStatePagerAdapter;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.ResUtils;
import com.cj.frame.mylibrary.utils.ScreenUtils;

import app.dialog.Callback;

import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class ViewPagerPresenter<T extends Callback, K> extends BasePresenter<T, K> {
    public ViewPagerPresenter(Context context) {
        super(context);
    }

    public MyFrageStatePagerAdapter setupTabs(FragmentManager fm, final List<Fragment> fragments,
                                              final LinearLayout tabsLayout, final FrameLayout indicatorLayout,
                                              ViewPager pager, final int selectedColor, final int normalColor
    ) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorLayout.getLayoutParams();
        //计算indicator的宽度
        params.width = ScreenUtils.getScreenWidth() / fragments.size();
        indicatorLayout.setLayoutParams(params);
        TextView tv = (TextView) tabsLayout.getChildAt(0);
        tv.setTextColor(ResUtils.getColor(selectedColor));
        tv.setTypeface(Typeface.DEFAULT_BOLD);

        //实例化viewpager的适配器
        MyFrageStatePagerAdapter adapter = new MyFrageStatePagerAdapter(fm, fragments);
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps every fragment alive instead of recreating it when
        // the user returns to it.
        pager.setOffscreenPageLimit(fragments.size());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //设置indicatoranimation
                params.setMargins(ScreenUtils.getScreenWidth() / fragments.size() * position + positionOffsetPixels / fragments.size(), 0, 0, 0);
                indicatorLayout.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Every child is reset first and then the chosen one is styled, so tabsLayout must
                // hold only TextViews, one per page position.
                for (int i = 0; i < tabsLayout.getChildCount(); i++) {
                    final TextView tv = (TextView) tabsLayout.getChildAt(i);
                    tv.setTextColor(ResUtils.getColor(normalColor));
                    tv.setTypeface(Typeface.DEFAULT);
                }
                ((TextView) tabsLayout.getChildAt(position)).setTextColor(ResUtils.getColor(selectedColor));
                ((TextView) tabsLayout.getChildAt(position)).setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return adapter;
    }

    @Override
    public void stopRefreshing() {
        super.stopRefreshing();
    }

    public ViewPagerPresenter(Context context, MaterialSmoothRefreshLayout layout, RecyclerView view,
                              BaseQuickAdapter adapter) {
        super(context, layout, view, adapter);
    }
}
