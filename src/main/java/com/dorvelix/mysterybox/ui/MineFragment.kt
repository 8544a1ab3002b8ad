/*
 * Shows a personal-center screen: a two-column grid list whose single header view holds the user's
 * profile, counters and shortcut buttons. initView attaches the adapter and header, initData calls
 * the presenter, and onGenericResult fills the header, loads box_list into the grid and copies
 * binding and balance values into UserSession. A scroll listener adds each scroll delta to
 * scrollY, fades the toolbar in across the height of the header's info block, and then switches
 * the toolbar title once the offset passes a point below the recommendation heading.
 */
package com.dorvelix.mysterybox.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.frame.base.common.bus.RxBus
import app.dialog.UserSession
import lib.frame.base.common.nav.ActivityNavigator
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.view.MyImageView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.data.PersonalCenterData
import com.dorvelix.mysterybox.presenter.MinePresenter
import com.dorvelix.mysterybox.ui.home.MyCouponActivity
import com.dorvelix.mysterybox.ui.mine.BalanceDetailListActivity
import com.dorvelix.mysterybox.ui.mine.BalanceRefundActivity
import com.dorvelix.mysterybox.ui.mine.FeedbackActivity
import com.dorvelix.mysterybox.ui.mine.MsgActivity
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity
import com.dorvelix.mysterybox.ui.mine.MysteryBoxRecordActivity
import com.dorvelix.mysterybox.ui.mine.SetActivity
import com.dorvelix.mysterybox.ui.mine.ShareDownActivity
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 个人中心
 */
class MineFragment : BaseFragment<MinePresenter>() {

    // accumulated vertical scroll offset of the list
    private var scrollY = 0

    // Starts empty and is filled only by setList in onGenericResult, so the grid shows just the
    // header until a result arrives.
    val adapter = HomeAdapter(mutableListOf())

    // The lazy delay means inflation happens on first use, after mRecyclerView exists. Every later
    // findViewById goes to this one instance, so listeners set in initListener and values set from
    // results land on the same header. Passing false leaves attaching to the adapter.
    private val headerViewLazy = lazy { layoutInflater.inflate(R.layout.header_mine,mRecyclerView,false) }
    private val headerView get() = headerViewLazy.value

    // Every result is cast to PersonalCenterData whatever urlType is, so this fragment expects
    // only that one response type from its presenter.
    override fun <T> onGenericResult(data: T, urlType: String?, msg: String?) {
        super.onGenericResult(data, urlType, msg)
        (data as PersonalCenterData).run {
            GlideImgLoaderUtils.show(mContext, headerView.findViewById<CircleImageView>(R.id.img_header), user_info.headimg)
            headerView.findViewById<TextView>(R.id.btn_name).text = user_info.nickname
            headerView.findViewById<TextView>(R.id.tv_id).text = "ID:${user_info.id}"
            headerView.findViewById<TextView>(R.id.tv_coupon).text = user_info.coupon
            headerView.findViewById<TextView>(R.id.tv_points).text = user_info.points
            headerView.findViewById<TextView>(R.id.tv_money).text = user_info.money
            // The same notice > 0 test drives both the header dot and a view_notice in the hosting
            // activity, so the two stay in step.
            headerView.findViewById<View>(R.id.view_mine_notice).isVisible = notice > 0
            activity!!.findViewById<View>(R.id.view_notice).isVisible = notice > 0
            adapter.setList(box_list)
            //-----保存数据到缓存-----
            UserSession.bindMobile = user_info.bind_mobile
            // Only the exact string "1" counts as bound. Any other value, including null, stores
            // false.
            UserSession.bindWechatLogin = user_info.bind_wechat == "1"
            UserSession.bindQqLogin = user_info.bindqq == "1"
            // The balance is cached as the same string that is shown in tv_money.
            UserSession.balance = user_info.money

        }
    }


    override fun initListener() {
        headerView.findViewById<TextView>(R.id.btnFeedBack).setOnClickListener {
            ActivityNavigator.openActivity(activity, FeedbackActivity::class.java)
        }
        headerView.findViewById<TextView>(R.id.btnContactWe).setOnClickListener {
            ActivityNavigator.openWebPage(activity, "联系客服", HttpCode.URL_SERVICE)
        }
        headerView.findViewById<TextView>(R.id.btn_name).setOnClickListener {
            UserSession.checkLogin(activity)
        }
        headerView.findViewById<TextView>(R.id.btn_share_down).setOnClickListener {
            ActivityNavigator.openActivity(activity, ShareDownActivity::class.java)
        }
        headerView.findViewById<TextView>(R.id.btn_balance_details).setOnClickListener {
            ActivityNavigator.openActivity(activity, BalanceDetailListActivity::class.java)
        }
        headerView.findViewById<MyImageView>(R.id.btn_msg).setOnClickListener {
            ActivityNavigator.openActivity(activity, MsgActivity::class.java)
        }
        headerView.findViewById<MyImageView>(R.id.btn_set).setOnClickListener {
            ActivityNavigator.openActivity(activity, SetActivity::class.java)
        }

        // Integral exchange opens no screen here; it posts an RxBus event, and whatever subscribes
        // to it does the jump.
        headerView.findViewById<LinearLayout>(R.id.btn_integral_exchange).setOnClickListener {
            RxBus.post("rx_jump_to_integral_exchange")
        }

        headerView.findViewById<TextView>(R.id.btn_mystery_box_record).setOnClickListener {
            ActivityNavigator.openActivity(activity, MysteryBoxRecordActivity::class.java)
        }

        headerView.findViewById<TextView>(R.id.btn_my_goods).setOnClickListener {
            // The extra chooses the MyGoodsActivity view. This file uses 0, 1, 2 and 4 for the
            // four header entries.
            ActivityNavigator.openActivityWithExtra(activity, MyGoodsActivity::class.java, 0)
        }
        headerView.findViewById<TextView>(R.id.my_wait_shipments).setOnClickListener {
            ActivityNavigator.openActivityWithExtra(activity, MyGoodsActivity::class.java, 1)
        }
        headerView.findViewById<TextView>(R.id.btn_wait_receiving).setOnClickListener {
            ActivityNavigator.openActivityWithExtra(activity, MyGoodsActivity::class.java, 2)
        }
        headerView.findViewById<TextView>(R.id.btn_recycle).setOnClickListener {
            ActivityNavigator.openActivityWithExtra(activity, MyGoodsActivity::class.java, 4)
        }
        headerView.findViewById<LinearLayout>(R.id.btnCoupon).setOnClickListener {
            ActivityNavigator.openActivity(activity, MyCouponActivity::class.java)
        }

        headerView.findViewById<FrameLayout>(R.id.btnBalance).setOnClickListener {
            ActivityNavigator.openActivity(activity, BalanceRefundActivity::class.java)
        }

        mRecyclerView.addOnScrollListener(object:RecyclerView.OnScrollListener(){

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollY is a running sum of deltas and is never reset, so it tracks the true
                // offset only while every onScrolled call arrives.
                scrollY += dy

                // The header height is read on every scroll. If it is still 0 before layout, the
                // range 1 until 0 is empty, and any positive offset falls into the fully opaque
                // branch.
                val head_height = headerView.findViewById<LinearLayout>(R.id.header_item_info).height
                when{
                    // At the top the line is hidden and the background and title are transparent.
                    // mutate() lets the alpha changes apply to this toolbar's drawable without
                    // touching shared drawable state.
                    scrollY <= 0->{
                        toolbar_line.isVisible = false
                        (toolbar.background.mutate()).alpha = 0
                        toolbarTitle.alpha = 0f
                    }
                    scrollY in 1 until head_height->{
                        toolbar_line.isVisible = false
                        // The fade is linear. For example, with head_height 400 and scrollY 100,
                        // alpha is 0.25, so the title alpha is 0.25 and the background alpha is
                        // 63.
                        val alpha = scrollY * 1.0f / head_height * 1.0f
                        toolbarTitle.alpha = alpha
                        //background alpha 值范围：0-255
                        (toolbar.background.mutate()).alpha = (alpha * 255).toInt()

                    }
                    else->{
                        toolbar_line.isVisible = true
                        (toolbar.background.mutate()).alpha = 255
                        toolbarTitle.alpha = 1f
                        // The title threshold is tv_recomment.bottom plus 150dp, minus the toolbar
                        // height. For example, with bottom 600px, 150dp as 450px and a toolbar of
                        // 150px, the title changes once scrollY passes 900.
                        if (scrollY > (headerView.findViewById<TextView>(R.id.tv_recomment).bottom + DensityUtils.dp2px(150f))- toolbar.height) {
                            toolbarTitle.text = "热门推荐"
                        } else {
                            toolbarTitle.text = "个人中心"
                        }

                    }
                }
            }
        })

    }

    override fun getLayoutId(): Int
        = R.layout.fragment_mine

    override fun initData() {
        mPresenter.refreshDone()
    }

    override fun initView() {
        mRecyclerView.layoutManager = GridLayoutManager(activity!!, 2)
        mRecyclerView.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f),true))
        mRecyclerView.adapter = adapter
        // Reading headerView here triggers the lazy inflation, so the header exists before
        // onGenericResult or the scroll listener touch it.
        adapter.setHeaderView(headerView)
    }

    override fun createPresenter(): MinePresenter = MinePresenter(mContext)

    // Returns false, so the fragment does not enable the base class's event bus; it only posts
    // through RxBus.
    override fun isEventBusEnabled(): Boolean = false

    override fun onDestroyView() = super.onDestroyView()

}
