/*
 * Shows one page of refund records in a pull-to-refresh list whose loading is done by
 * RefundLogPresenter, which receives this fragment's adapter, refresh layout and RecyclerView. The
 * page's status comes from the "param" argument written by createFragment and is set on the
 * presenter before refreshDone is called in initView. Unlike the order list, it handles no bus
 * event.
 */
package com.dorvelix.mysterybox.ui.mine

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.RefundRecordAdapter
import com.dorvelix.mysterybox.data.RefundLogData
import kotlinx.android.synthetic.main.fragment_base_refresh.*
import app.presenter.RefundLogPresenter
import lib.frame.base.common.nav.ActivityNavigator

/**
 * 描述：退款记录列表
 */
class RefundRecordListFragment : BaseFragment<RefundLogPresenter>() {
    val adapter: RefundRecordAdapter = RefundRecordAdapter(ArrayList<RefundLogData.Order>())

    override fun initListener() {
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The tapped position is not used: every row opens the same
                // BalanceDetailListActivity with no extra.
                ActivityNavigator.openActivity(activity, BalanceDetailListActivity::class.java)
            }
        })
    }

    override fun createPresenter(): RefundLogPresenter {
        return RefundLogPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun initView() {
        mRecyclerView.adapter = adapter;
        // Throws unless arguments holding "param" were set, as createFragment does.
        mPresenter.status = arguments!!.getString("param")!!
        mPresenter.refreshDone()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_refresh
    }

    override fun isCanRefresh(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun createFragment(param: String): RefundRecordListFragment {
            val fragment = RefundRecordListFragment()
            val args = Bundle()
            args.putString("param", param)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
