/*
 * Shows the balance history as a pull-to-refresh list. The adapter is created as a field and
 * handed to the presenter together with the refresh layout and recycler view. initData attaches
 * that same adapter and then calls presenter.refreshDone().
 */
package com.dorvelix.mysterybox.ui.mine

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.BalanceDetailsListAdapter
import com.dorvelix.mysterybox.data.BalancesDetailsData
import com.dorvelix.mysterybox.presenter.BalanceDetailsListPresenter
import kotlinx.android.synthetic.main.fragment_base_refresh.*

class BalanceDetailListActivity : BaseActivity<BalanceDetailsListPresenter>() {


    override fun getLayoutId(): Int
        = R.layout.fragment_base_refresh

    override fun initData() {
        mRecyclerView.adapter = adapter
        presenter.refreshDone()

    }


    override fun createPresenter(): BalanceDetailsListPresenter {
        return BalanceDetailsListPresenter(
            context, mRefreshLayout, mRecyclerView, adapter
        )
    }

    override fun isSwipeEnabled(): Boolean
        = false
    override fun isToolbarEnabled(): Boolean
        = true
    override fun getTitleText(): String
        = "余额明细"
    // This is set while the activity is being constructed, so it already exists when
    // createPresenter and initData use it. The list starts empty.
    val adapter = BalanceDetailsListAdapter(ArrayList<BalancesDetailsData.Data>())

}
