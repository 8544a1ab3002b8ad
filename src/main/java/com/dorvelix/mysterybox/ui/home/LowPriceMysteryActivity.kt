/*
 * Shows the low-price blind-box list as a three-column grid with 10 dp spacing. It is filled
 * through PrefecturePresenter with request type 2, under a collapsing app bar. The presenter
 * receives the refresh layout, the grid and the adapter at construction. initView only sets up the
 * grid and starts the first request. The app bar title is shown only while it is fully collapsed.
 */
package com.dorvelix.mysterybox.ui.home

import androidx.recyclerview.widget.GridLayoutManager
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration3
import com.cj.frame.mylibrary.utils.DensityUtils
import com.google.android.material.appbar.AppBarLayout
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.MysteryBoxType2Adapter
import com.dorvelix.mysterybox.presenter.PrefecturePresenter
import kotlinx.android.synthetic.main.activity_low_price_mystery.*

/***
 * 低价盲盒
 */
class LowPriceMysteryActivity :BaseActivity<PrefecturePresenter>(){

    val adapter = MysteryBoxType2Adapter(java.util.ArrayList())
    // Set to -1 until the first offset callback reads totalScrollRange from the app bar.
    var scrollRange = -1
    // Starts true, so the first non-collapsed offset blanks the title.
    var titleVisible = true
    override fun initView(){
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        // The decoration gets the spacing converted from 10 dp to pixels for the current screen
        // density.
        mRecyclerView.addItemDecoration(GridItemDecoration3(DensityUtils.dp2px(10f)))
        mRecyclerView.adapter = adapter
        // Request type 2 is the only difference in loading from HotSellTopListActivity, which
        // passes 1.
        presenter.requestWith(2)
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
            // The sum reaches 0 only at full collapse. For example, a range of 240 with an offset
            // of -240 gives 0 and shows the title, while an offset of -239 does not.
            if (scrollRange + verticalOffset == 0) {
                collapsing_toolbar_layout.title = "低价盲盒"
                titleVisible = true
            } else if (titleVisible) {
                collapsing_toolbar_layout.title = " "
                titleVisible = false
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_low_price_mystery
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }
}
