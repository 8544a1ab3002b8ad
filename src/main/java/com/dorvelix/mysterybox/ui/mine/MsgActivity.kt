/*
 * Notice list screen. The adapter is built at construction and handed to MsgPresenter together
 * with the refresh layout and recycler view. initView attaches the adapter and calls refreshDone.
 * Tapping a row opens MsgDetailsActivity with that row's NoticeData as the extra.
 */
package com.dorvelix.mysterybox.ui.mine

import lib.frame.base.common.nav.ActivityNavigator

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.MsgAdapter
import com.dorvelix.mysterybox.data.MyNoticeData
import com.dorvelix.mysterybox.presenter.MsgPresenter

import kotlinx.android.synthetic.main.commom_smoosh_refresh.*

class MsgActivity : BaseActivity<MsgPresenter>() {
    val adapter: MsgAdapter

    // Runs during construction, before any lifecycle callback, so adapter already exists when
    // createPresenter passes it on. The click listener reads mContext only when a row is tapped.
    init {
        adapter = MsgAdapter(mutableListOf<MyNoticeData.NoticeData>())
        // Opens the tapped notice in the detail page
        adapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.openActivityWithExtra(mContext, MsgDetailsActivity::class.java, adapter.data[position])
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.commom_smoosh_refresh
    }

    override fun getTitleText(): String {
        return "通知消息"
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun showLoading(): Boolean {
        return true
    }

    override fun createPresenter(): MsgPresenter {
        return MsgPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun initView() {
        mRecyclerView.adapter = adapter
        mPresenter.refreshDone()
    }

}
