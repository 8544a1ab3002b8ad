/*
 * Shows the hot-selling top list. A RecyclerView is filled through PrefecturePresenter with
 * request type 1, under a collapsing app bar whose title appears only when it is fully collapsed.
 * The presenter is built with the refresh layout, the list and the adapter. initView only attaches
 * the adapter and starts the first request.
 */
package com.dorvelix.mysterybox.ui.home

import com.cj.frame.mylibrary.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.MysteryBoxType1Adapter
import com.dorvelix.mysterybox.presenter.PrefecturePresenter
import kotlinx.android.synthetic.main.activity_hot_sell_top_list.*

/**
 * 热销Top榜单
 */
class HotSellTopListActivity : BaseActivity<PrefecturePresenter>(){
    // Tracks whether the collapsed title is currently set, so the blank title is written once
    // instead of on every offset change.
    var titleVisible = true
    val adapter = MysteryBoxType1Adapter(java.util.ArrayList())
    // Holds the app bar's total scroll range, where -1 means it has not been read yet. It is
    // filled on the first offset callback.
    var scrollRange = -1

    override fun initView(){
        mRecyclerView.adapter = adapter
        presenter.requestWith(1)
    }

    override fun createPresenter(): PrefecturePresenter {
        return PrefecturePresenter(context,
            mRefreshLayout, mRecyclerView, adapter)
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun initListener() {
        toolbar.setNavigationOnClickListener { finish() }


        //监听appbar收缩、展开
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (scrollRange == -1)
                scrollRange = appBarLayout!!.totalScrollRange
            // verticalOffset runs from 0 when expanded to minus the range when collapsed. For
            // example, a range of 300 and an offset of -300 sum to 0, so the title shows.
            if (scrollRange + verticalOffset == 0) {
                collapsing_toolbar_layout.title = "热销TOP榜单"
                titleVisible = true
            } else if (titleVisible) {
                collapsing_toolbar_layout.title = " "
                titleVisible = false
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hot_sell_top_list
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }
}
