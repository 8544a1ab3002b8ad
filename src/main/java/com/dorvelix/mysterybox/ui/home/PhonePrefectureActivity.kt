/*
 * Shows a two-column product grid under a collapsing app bar, filled by a presenter request with
 * the fixed argument 3. The offset listener reads the app bar's total scroll range once and then
 * compares it with each offset. When the bar is fully collapsed it shows "手机专区" as the title;
 * otherwise it shows a blank title. The collapsed flag keeps the blanking from repeating on every
 * callback. The toolbar's navigation button closes the activity.
 */
package com.dorvelix.mysterybox.ui.home

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.presenter.PrefecturePresenter

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

/**
 * 手机专区
 */
class PhonePrefectureActivity: BaseActivity<PrefecturePresenter>() {

     /**
      * 商品列表适配器
      */
     val homeAdapter = HomeAdapter(arrayListOf())

    /**
     * 是否完全折叠标志位
     */
    var collapsed = true
    /**
     * 滚动范围
     */
    var scrollRange = -1

    override fun initView() {
        //网格布局
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 2)
        //添加间距
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10F)))

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter =
            homeAdapter

        // The argument is fixed at 3, while ProductListActivity passes a value taken from its
        // intent.
        presenter.requestWith(3)
    }

    override fun createPresenter(): PrefecturePresenter {
        return PrefecturePresenter(
            mContext,
            findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
            findViewById<RecyclerView>(R.id.mRecyclerView),
            homeAdapter
        )
    }

    override fun initListener() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (scrollRange == -1) {
                // The value -1 means the range has not been read yet. It is read on the first
                // callback and then reused for every later one.
                scrollRange = appBarLayout!!.totalScrollRange
            }
            // verticalOffset runs from 0 when expanded down to minus the scroll range when fully
            // collapsed. For example, with a range of 300 an offset of -300 sums to 0, so the
            // title appears.
            if (scrollRange + verticalOffset == 0) {
                findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).title = "手机专区"
                collapsed = true
            } else if (collapsed) {
                findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).title = " "
                collapsed = false
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_prefecture
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }
}
