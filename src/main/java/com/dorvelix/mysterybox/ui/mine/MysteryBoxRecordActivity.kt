/*
 * Shows mystery box records as four fragment pages in a view pager, each page built by
 * MysteryBoxRecordListFragment from a string argument "0" to "3". ViewPagerPresenter ties the
 * pages to the tabs, colouring the selected tab red and the others black. Tapping tv_one to
 * tv_four scrolls smoothly to page 0 to 3.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.Callback
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.ViewPagerPresenter
import kotlinx.android.synthetic.main.activity_mystery_record.*

/**
 * 盲盒记录
 */
class MysteryBoxRecordActivity : BaseActivity<ViewPagerPresenter<Callback, Any>>() {
    override fun getTitleText(): String {
        return "盲盒记录"
    }

    override fun isEventBusEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mystery_record
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initView() {
        val fragments: MutableList<Fragment> = ArrayList()
        // List order is page order, so the fragment made with "0" sits at index 0, the page tv_one
        // opens.
        fragments.add(MysteryBoxRecordListFragment.createFragment("0"))
        fragments.add(MysteryBoxRecordListFragment.createFragment("1"))
        fragments.add(MysteryBoxRecordListFragment.createFragment("2"))
        fragments.add(MysteryBoxRecordListFragment.createFragment("3"))
        mPresenter.setupTabs(supportFragmentManager, fragments, all_tab_manager, view_tab, viewpager, R.color.red, R.color.color_txt_black_nomal)
    }

    override fun createPresenter(): ViewPagerPresenter<Callback, Any> {
        return ViewPagerPresenter(mContext)
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        // Matches the clicked view by identity; any other view gets nothing beyond
        // super.onViewClicked.
        when (view) {
            tv_one -> viewpager.setCurrentItem(0, true)
            tv_two -> viewpager.setCurrentItem(1, true)
            tv_three -> viewpager.setCurrentItem(2, true)
            tv_four -> viewpager.setCurrentItem(3, true)
        }
    }
}
