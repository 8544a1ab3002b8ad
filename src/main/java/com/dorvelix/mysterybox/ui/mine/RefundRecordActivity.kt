/*
 * Hosts four refund-record lists in a tabbed ViewPager. initData builds one
 * RefundRecordListFragment per tab and hands them, with the tab views and two color resources, to
 * ViewPagerPresenter.setupTabs. The four text tabs then move the pager to their page when clicked.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.View
import androidx.fragment.app.Fragment
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.ViewPagerPresenter
import kotlinx.android.synthetic.main.activity_refund_record.*
import app.dialog.Callback

/**
 * 描述：退款记录
 */
class RefundRecordActivity : BaseActivity<ViewPagerPresenter<Callback, Any>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_refund_record
    }

    override fun getTitleText(): String {
        return "退款记录"
    }

    override fun createPresenter(): ViewPagerPresenter<Callback, Any> {
        return ViewPagerPresenter<Callback, Any>(mContext)
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initData() {
        val fragments = mutableListOf<Fragment>()
        // The range is inclusive, so indexes 0 to 3 give four fragments with params "0" to "3",
        // and page n shows the list created with "n".
        for (index in 0..3) {
            fragments.add(RefundRecordListFragment.createFragment(index.toString()))
        }
        mPresenter.setupTabs(supportFragmentManager, fragments, all_tab_manager, view_tab, viewpager, R.color.red, R.color.color_txt_black_nomal);
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        // Each text view maps to one fixed page index and scrolls there smoothly; any other view
        // only gets the base class handling.
        if (view == tv_one) {
            viewpager.setCurrentItem(0, true)
        } else if (view == tv_two) {
            viewpager.setCurrentItem(1, true)
        } else if (view == tv_three) {
            viewpager.setCurrentItem(2, true)
        } else if (view == tv_four) {
            viewpager.setCurrentItem(3, true)
        }
    }
}
