/*
 * Shows one status-filtered list of mystery box orders in a pull-to-refresh RecyclerView, with
 * loading left to MysteryOrderPresenter, which is handed the same adapter the fragment displays.
 * The status string arrives in the "param" argument written by createFragment and is copied onto
 * the presenter in initView before refreshDone runs. Tapping a row opens its order details by
 * order id. Tapping its cancel button calls closeOrder, whose success posts a bus tag that
 * onEventReceived answers by calling stopRefreshing on the presenter.
 */
package com.dorvelix.mysterybox.ui.mine

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.MysteryRecordAdapter
import com.dorvelix.mysterybox.data.MysteryOrderData
import kotlinx.android.synthetic.main.fragment_base_refresh.*
import app.mysterybox.request.MysteryBoxApi
import app.presenter.MysteryOrderPresenter
import lib.frame.base.common.bus.EventMessage
import lib.frame.base.common.bus.RxBus
import lib.frame.base.common.nav.ActivityNavigator

/**
 * 描述：盲盒订单列表页
 */
class MysteryBoxRecordListFragment : BaseFragment<MysteryOrderPresenter>() {

    /**
     * Built at construction, before any view exists. Both listeners keep this adapter and read its
     * current data list by position, so a tapped index resolves against the rows now shown.
     */
    val adapter: MysteryRecordAdapter = MysteryRecordAdapter(ArrayList<MysteryOrderData.Order>()).apply {
        setOnItemClickListener(OrderItemClickListener(this, this@MysteryBoxRecordListFragment))
        setOnItemChildClickListener(OrderItemChildClickListener(this, this@MysteryBoxRecordListFragment))
    }

    val payUtils: PayUtils by lazy { PayUtils(context) }

    class OrderItemChildClickListener(private val recordAdapter: MysteryRecordAdapter,private val fragment: MysteryBoxRecordListFragment):OnItemChildClickListener{
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (view.id==R.id.item_cancel){
                // Only the child with id item_cancel reacts, and the id of the order at the tapped
                // position is sent as the order to close.
                MysteryBoxApi.closeOrder(fragment.activity!!,true,CancelOrderCallback(),recordAdapter.data[position].id)
            }
        }

        class CancelOrderCallback : NetSimpleCallBack<Void>() {
            override fun onSuccess(data: Void?, urlType: String?, msg: String?) {
                // This tag must equal the one checked in onEventReceived, or cancelling an order
                // has no effect on the list.
                RxBus.post("rx_refrsh_order_list")
            }
        }
    }

    class OrderItemClickListener(private val recordAdapter: MysteryRecordAdapter,private val fragment: MysteryBoxRecordListFragment) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            ActivityNavigator.openActivityWithExtra(fragment.activity!!, MysteryOrderdetailsActivity::class.java, recordAdapter.data[position].id)
        }
    }

    override fun createPresenter(): MysteryOrderPresenter {
        return MysteryOrderPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun initView() {
        mRecyclerView.adapter = adapter;
        // Both !! operators throw unless the fragment was made by createFragment, which is what
        // puts "param" into arguments.
        mPresenter.status = arguments!!.getString("param")!!
        mPresenter.refreshDone()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_refresh
    }

    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        // The base class handling runs first; any other tag is left to it.
        if (event.tag == "rx_refrsh_order_list") {
            mPresenter.stopRefreshing()
        }
    }


    override fun isCanRefresh(): Boolean {
        return true
    }


    companion object {
        @JvmStatic
        fun createFragment(param: String): MysteryBoxRecordListFragment {
            val fragment = MysteryBoxRecordListFragment()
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
