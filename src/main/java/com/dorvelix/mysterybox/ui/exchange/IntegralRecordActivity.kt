/*
 * Shows the user's points history in a list. The presenter is built with the same adapter, refresh
 * layout and recycler view, and initView starts loading through refreshDone.
 */
package com.dorvelix.mysterybox.ui.exchange

import app.presenter.IntegralDetailsPresenter
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.IntegraRecordAdapter
import kotlinx.android.synthetic.main.activity_integral_record.*

class IntegralRecordActivity : BaseActivity<IntegralDetailsPresenter>() {

    // Starts with an empty list, and createPresenter hands this same instance to the presenter.
    val adapter = IntegraRecordAdapter(arrayListOf())

    override fun getTitleText(): String = "积分记录"

    override fun getLayoutId(): Int = R.layout.activity_integral_record

    override fun isToolbarEnabled(): Boolean = true

    override fun isEventBusEnabled(): Boolean = false

    override fun initView() {
        // The adapter is bound before refreshDone, so the presenter's results go into a list already
        // attached to the view.
        mRecyclerView.adapter = adapter
        mPresenter.refreshDone()
    }

    override fun createPresenter() = IntegralDetailsPresenter(
        mContext,
        mRefreshLayout,
        mRecyclerView,
        adapter
    )

}
