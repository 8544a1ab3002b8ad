/*
 * Lists the user's goods under one of five status tabs, with paging, and shows a two-column grid
 * of mystery boxes as the list footer. initView reads the starting tab from the intent and selects
 * it through onSelectListener. That method stores the tab index in mPresenter.status and calls
 * mPresenter.stopRefreshing(). Each page arrives in onGenericResult as MyGoodsData, and
 * mPresenter.page decides whether its rows replace or extend the list.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.mysterybox.request.MysteryBoxApi
import app.presenter.MyGoodsPresenter
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.ResUtils
import com.cj.frame.mylibrary.wicket.CommonTipsDialog
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.HeaderMyGoodsAdapter
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.data.MyGoodsData
import com.dorvelix.mysterybox.wicket.GoMysteryBoxTipsDialog
import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.bus.EventMessage
import lib.frame.base.common.bus.RxBus
import kotlinx.android.synthetic.main.activity_my_goods.*
import kotlinx.android.synthetic.main.foot_mygoods.view.*
import kotlinx.android.synthetic.main.layout_empty_mybox.view.*

/**
 * 我的商品
 */
class MyGoodsActivity : BaseActivity<MyGoodsPresenter>() {
    val mysteryBoxAdapter: HomeAdapter = HomeAdapter(ArrayList())
    // Built in a run block so the child-click listener can reach its own adapter; each branch
    // reads goodsAdapter.data[position] for the clicked row.
    val goodsAdapter: HeaderMyGoodsAdapter = run {
        val goodsAdapter = HeaderMyGoodsAdapter(ArrayList())
        goodsAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //确认收货
                R.id.btnConfirmReceiving -> {
                    CommonTipsDialog.show("确认收货？", listener = object : CommonTipsDialog.OnClickListener {
                        override fun OnConfirmClick() {
                            // The row leaves the adapter in the same handler, right after the
                            // confirm-receive call is made.
                            MysteryBoxApi.confirmReceive(this@MyGoodsActivity, null, goodsAdapter.data[position].id)
                            goodsAdapter.removeAt(position)

                        }

                        override fun OnCancelClick() {
                        }
                    })
                }
                //查看物流
                R.id.btnExamineLogistics -> {
                    ActivityNavigator.openActivityWithExtra(this@MyGoodsActivity, LogisticsDetailsActivity::class.java, goodsAdapter.data[position].id)
                }
                //回收发货
                R.id.item_btn_recyle_shipments -> {
                    // The dialog gets the whole item, not just its id.
                    GoMysteryBoxTipsDialog.show(this@MyGoodsActivity, GoMysteryBoxTipsDialog.GO_MYSERY_BOX_RECLYLE, goodsAdapter.data[position])
                }
            }
        }
        goodsAdapter
    }
    // The array order is the tab index used as status, from 0 to 4. sourceIndex and status == 4
    // both rely on it.
    val tabViews: Array<FrameLayout> by lazy {
        arrayOf(btnMyGoods, btnWait, btnWaitReceiving, btnEndReceiving, btnEndRecyle)
    }

    // Comes from the "obj" extra and is 0 when it is absent; initView indexes tabViews with it, so
    // a value outside 0 to 4 throws.
    val sourceIndex: Int by lazy {
        intent.getIntExtra("obj", 0)
    }

    // Inflated against mRecyclerView with attachToRoot false so it gets list layout params; it
    // becomes the adapter footer only once the last page has loaded.
    private val footView: View by lazy {
        layoutInflater.inflate(R.layout.foot_mygoods, mRecyclerView, false)
    }

    // Created once and reused as the header whenever a page comes back empty; its button posts
    // "rx_use_discount_coupon" on RxBus and then closes this screen.
    private val emptyView: View by lazy {
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_mybox, mRecyclerView, false)
        emptyView.btnGoIndex.setOnClickListener {
            RxBus.post("rx_use_discount_coupon")
            finish()
        }
        emptyView
    }

    override fun getTitleText(): String {
        return "我的商品"
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_goods
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun initView() {
        footView.foot_rv.layoutManager = GridLayoutManager(this, 2)
        footView.foot_rv.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))
        footView.foot_rv.adapter = mysteryBoxAdapter
        mRecyclerView.adapter = goodsAdapter
        mPresenter.refreshDone()
        //选中传入的tab
        mPresenter.status = sourceIndex
        onSelectListener(tabViews[sourceIndex])
    }

    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result delivered here must be MyGoodsData, or this cast throws.
        result as MyGoodsData
        // The recycle tips show only on the last tab, index 4.
        recylecleTips.visibility = if (mPresenter.status == 4) View.VISIBLE else View.GONE
        mysteryBoxAdapter.setList(result.box_list)
        if (result.list.isEmpty()) {
            goodsAdapter.setHeaderView(emptyView)
        }
        // Example with total_page 3: page 1 replaces the list and page becomes 2, and page 2
        // appends and page becomes 3. Page 3 is not below 3, so it appends, ends load-more and
        // adds footView.
        if (mPresenter.page < result.total_page) {
            if (mPresenter.page == 1) {
                goodsAdapter.setList(result.list)
            } else {
                goodsAdapter.addData(result.list)
            }
            goodsAdapter.loadMoreModule.loadMoreComplete()
            mPresenter.page++
        } else {
            if (mPresenter.page == 1) {
                goodsAdapter.setList(result.list)
                goodsAdapter.loadMoreModule.loadMoreEnd()
                goodsAdapter.setFooterView(footView)
            } else {
                goodsAdapter.addData(result.list)
                goodsAdapter.loadMoreModule.loadMoreEnd()
                goodsAdapter.setFooterView(footView)
            }
        }
    }

    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        // This tag only triggers mPresenter.stopRefreshing(); other events go only to the base
        // class.
        if (event.tag.equals("rx_refrsh_goods_list")) {
            mPresenter.stopRefreshing()
        }
    }

    override fun createPresenter(): MyGoodsPresenter {
        return MyGoodsPresenter(mContext, mRefreshLayout, mRecyclerView, goodsAdapter)
    }

    // The view must be one of tabViews, or status becomes -1 and the cast of the null lookup
    // throws. All tabs are reset first (child 0 label, child 1 indicator), then the chosen one is
    // highlighted.
    fun onSelectListener(view: View) {
        for (layout in tabViews) {
            val labelView: TextView = (layout.getChildAt(0) as TextView)
            labelView.setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
            val indicatorView: View = layout.getChildAt(1)
            indicatorView.visibility = View.GONE
        }
        mPresenter.status = tabViews.indexOfFirst { view == it }
        val currentView = tabViews.find { it == view }
        val selectLabelView: TextView = currentView?.getChildAt(0) as TextView
        selectLabelView.setTextColor(ResUtils.getColor(R.color.red))
        val selectIndicatorView: View = tabViews.find { it == view }?.getChildAt(1) as View
        selectIndicatorView.visibility = View.VISIBLE
        mPresenter.stopRefreshing()
    }
}
