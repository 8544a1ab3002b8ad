/*
 * Runs the home tab: a two-column product list whose first item is a large header built once and
 * then refilled from each HomeData response. The presenter receives the refresh layout, the list
 * and homeAdapter, and loads the list. Each response then reaches onGenericResult, which updates
 * the header's sections, starts a countdown and stores the link URLs and boxId. Click handlers
 * read those fields when tapped, so they always use the latest response. A scroll listener moves
 * and narrows the search box from the accumulated scroll distance. The visibility hooks start and
 * stop the header's animations, and onDestroy ends the countdown.
 */
package com.dorvelix.mysterybox.ui

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.AnimatorUtils
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.RxTimerUtil
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.view.MyTextView
import com.cj.frame.mylibrary.view.recylerView.CofferGridLayoutManager
import com.cj.frame.mylibrary.view.recylerView.CofferRecycleView
import com.cj.frame.mylibrary.view.roundedImageView.RoundedImageView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.adaper.HomeBoxCategoryAdapter
import com.dorvelix.mysterybox.adaper.HomeVowGoods1Adapter
import com.dorvelix.mysterybox.adaper.HomeVowGoodsAdapter
import com.dorvelix.mysterybox.data.HomeData
import com.dorvelix.mysterybox.ui.home.HotSellTopListActivity
import com.dorvelix.mysterybox.ui.home.LowPriceMysteryActivity
import com.dorvelix.mysterybox.ui.home.MysteryBoxBroadcastActivity
import com.dorvelix.mysterybox.ui.home.MysteryBoxDetailsMainActivity
import com.dorvelix.mysterybox.ui.home.PhonePrefectureActivity
import com.dorvelix.mysterybox.ui.home.ProductListActivity
import com.dorvelix.mysterybox.ui.home.SearchActivity
import com.dorvelix.mysterybox.ui.mine.MysteryBoxRecordActivity
import com.dorvelix.mysterybox.view.AutoPollRecyclerView

import app.dialog.UserSession
import app.presenter.HomePresenter
import app.share.AuditChecker
import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.bus.EventMessage
import io.reactivex.disposables.Disposable

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class HomeFragment : BaseFragment<HomePresenter>() {

    /**
     * Holds the running countdown subscription. A new qualifying response disposes the old one
     * before starting another, so at most one countdown updates the header, and onDestroy disposes
     * the last one.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * The same instance is handed to the presenter in createPresenter and set on the list in
     * initView, and the header is attached to it there.
     */
    val homeAdapter = HomeAdapter(arrayListOf())
    /**
     * Seeded with eight placeholder Any() items, so it reports eight entries before any real data
     * is given to it.
     */
    val vowGoodsAdapter = HomeVowGoodsAdapter(listOf(Any(), Any(), Any(), Any(), Any(),Any(), Any(), Any()).toMutableList() )
    /**
     * The click handler looks the category up by position in this adapter's own data, which
     * onGenericResult replaces through setList on every response.
     */
    val boxCategoryAdapter = HomeBoxCategoryAdapter(arrayListOf()).apply {
        setOnItemClickListener { adapter, view, position ->
            val category = this.data[position]
            startProductList(category.id)
        }
    }
    /**
     * The id travels as the extra of the opened screen. activity!! throws if the fragment is not
     * attached when the tap arrives.
     */
    private fun startProductList(id: Int) {
        ActivityNavigator.openActivityWithExtra(activity!!, ProductListActivity::class.java,id)
    }


    /**
     * Inflated on first access and kept for the life of this fragment instance. The list is passed
     * only to supply layout params, with attachToRoot false, because the adapter adds the header
     * itself. requireView throws unless the fragment's view exists, so the first access must come
     * after the view is created.
     */
    private val headerView by lazy {
        val currentView = layoutInflater.inflate(
            R.layout.header_home,
            requireView().findViewById(R.id.mRecyclerView),
            false
        )
        // Assigning flags replaces the paint's whole flag set with the strike-through flag alone.
        // The original price set later is shown crossed out.
        currentView.findViewById<TextView>(R.id.head_old_price).apply {
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The horizontal strip later gets its adapter per response. The pulse animation on
        // btn_lingqu starts once, when the header is built, and onVisible and onInvisible toggle
        // it afterwards.
        currentView.findViewById<AutoPollRecyclerView>(R.id.header_rv_xuyuan).apply {
            layoutManager = LinearLayoutManager(activity!!, RecyclerView.HORIZONTAL, false)
        }.also {
            animatorUtils.buttonAnim(currentView.findViewById<MyButton>(R.id.btn_lingqu))
        }

        // The category grid uses five columns. Vertical scrolling is switched off on it, and it
        // shares boxCategoryAdapter, whose clicks open the product list.
        currentView.findViewById<CofferRecycleView>(R.id.mCofferRecycleView).apply {
            layoutManager =
                CofferGridLayoutManager(mContext, 5)
        }.also {
            currentView.findViewById<CofferRecycleView>(R.id.mCofferRecycleView).setCanScrollVertically(
                false
            )
        }.also {
            currentView.findViewById<CofferRecycleView>(R.id.mCofferRecycleView).adapter =
                boxCategoryAdapter
        }


        currentView.findViewById<TextView>(R.id.allGoodsTips).run {
          // While AuditChecker reports auditing, the label drops its second phrase. Otherwise both
          // phrases are shown.
          text =if (AuditChecker.isAuditing(activity!!)) "官方正品" else  "官方正品 一键回收"
        }

        currentView
    }


    /**
     * Created on first countdown. countDownTime returns the Disposable kept in
     * countDownDisposable.
     */
    private val rxTimer by lazy {
        RxTimerUtil()
    }
    /**
     * One instance is shared by the header's button animation and the onVisible and onInvisible
     * hooks, so both act on the same animation.
     */
    private val animatorUtils by lazy {
        AnimatorUtils()
    }

    var url_rule = ""
    var url_new_people_course = ""

    override fun getLayoutId() = R.layout.fragment_home

    /**
     * Both views are looked up with requireView, which throws if it runs before the fragment's
     * view exists.
     */
    override fun createPresenter(): HomePresenter {
        return HomePresenter(
            mContext,
            requireView().findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
            requireView().findViewById(R.id.mRecyclerView),
            homeAdapter
        )
    }

    @SuppressLint("SetTextI18n")
    override fun <T> onGenericResult(response: T?, urlType: String?, msg: String?) {
        super.onGenericResult(response, urlType, msg)
        // Every response reaching here must be a non-null HomeData, or this cast throws. After it,
        // response is treated as HomeData for the rest of the method.
        response as HomeData
        headerView.findViewById<TextView>(R.id.header_num).text =
            response.user_goods.peoples

        // The lottery row is hidden when both entries are null, or both are present with status 0.
        // Otherwise the row shows, and each button is VISIBLE only at status 1, else INVISIBLE,
        // which keeps its space. Example: lottery1 with status 1 and lottery2 null gives button1
        // shown and button2 invisible. With lottery1 at status 0 and lottery2 null, the row is
        // visible but both buttons are invisible.
        if (response.box_lottery1 == null && response.box_lottery2 == null) {
            headerView.findViewById<LinearLayout>(R.id.box_lottery).visibility = View.GONE
        } else {
            if (response.box_lottery1 != null && response.box_lottery1.status == 0
                && response.box_lottery2 != null && response.box_lottery2.status == 0
            ) {
                headerView.findViewById<LinearLayout>(R.id.box_lottery).visibility = View.GONE
            } else {
                headerView.findViewById<LinearLayout>(R.id.box_lottery).visibility = View.VISIBLE
                headerView.findViewById<ImageView>(R.id.btnActivity1)
                    .apply {
                        visibility = if (response.box_lottery1 != null) {
                            if (response.box_lottery1.status == 1) View.VISIBLE else View.INVISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    }
                headerView.findViewById<ImageView>(R.id.btnActivity2)
                    .apply {
                        visibility = if (response.box_lottery2 != null) {
                            if (response.box_lottery2?.status == 1) View.VISIBLE else View.INVISIBLE
                        } else {
                            View.INVISIBLE
                        }
                    }

                // Images are requested for both buttons even when one is invisible. A missing
                // entry passes a null image URL.
                GlideImgLoaderUtils.show(
                    mContext,
                    headerView.findViewById<ImageView>(R.id.btnActivity1),
                    response.box_lottery1?.image_one
                )
                GlideImgLoaderUtils.show(
                    mContext,
                    headerView.findViewById<ImageView>(R.id.btnActivity2),
                    response.box_lottery2?.image_one
                )
            }
        }

        // 营业控制
        headerView.findViewById<LinearLayout>(R.id.btn_hot_list).run {
            // Status 1 shows a shortcut. Any other value uses INVISIBLE rather than GONE, so the
            // remaining shortcuts keep their positions.
            visibility = if (response.box_hot.status == 1) View.VISIBLE else View.INVISIBLE
        }
        headerView.findViewById<LinearLayout>(R.id.btn_mystery_box).run {
            visibility = if (response.box_cheap.status == 1) View.VISIBLE else View.INVISIBLE
        }
        headerView.findViewById<LinearLayout>(R.id.btn_Phone_prefecture).run {
            visibility = if (response.box_mobile.status == 1) View.VISIBLE else View.INVISIBLE
        }

        // Titles, descriptions and images of all three shortcuts are filled whether or not each
        // one is visible.
        headerView.findViewById<TextView>(R.id.box_tv_title_hot)
            .text = (response.box_hot.name)
        headerView.findViewById<TextView>(R.id.box_tv_title_hot_desc)
            .text = (response.box_hot.description)
        GlideImgLoaderUtils.show(
            mContext,
            headerView.findViewById<RoundedImageView>(R.id.box_img_hot_1),
            response.box_hot.image_one
        )
        GlideImgLoaderUtils.show(
            mContext,
            headerView.findViewById<RoundedImageView>(R.id.box_img_hot_2),
            response.box_hot.image_two
        )
        headerView.findViewById<TextView>(R.id.box_tv_cheap_title)
            .text = (response.box_cheap.name)
        headerView.findViewById<TextView>(R.id.tv_box_tv_cheap_title_desc)
            .text = (response.box_cheap.description)
        GlideImgLoaderUtils.show(
            mContext,
            headerView.findViewById<RoundedImageView>(R.id.box_img_cheap),
            response.box_cheap.image_one
        )
        headerView.findViewById<TextView>(R.id.box_tv_mobile_title)
            .text = (response.box_mobile.name)
        headerView.findViewById<TextView>(R.id.box_tv_mobile_title_desc)
            .text = (response.box_mobile.description)
        GlideImgLoaderUtils.show(
            mContext,
            headerView.findViewById<RoundedImageView>(R.id.box_img_mobile),
            response.box_mobile.image_one
        )
        // Reset to hidden on every response, so the activity block shows only when this response
        // carries an activity with a positive end time.
        headerView.findViewById<LinearLayout>(R.id.box_act)
            .visibility = View.GONE
        if (response.activity != null && response.activity.box.act_end_at > 0) {
            // boxId is stored for the item_discounts and btn_lingqu click handlers. It keeps the
            // last qualifying response's value when a later response has no activity.
            boxId = response.activity.box.id
            countDownDisposable?.dispose()
            // Each tick writes the day, hour and minute strings into the three time fields. onEnd
            // hides the block again, even though it is made visible just below.
            countDownDisposable =
                rxTimer.countDownTime(
                    response.activity.box.act_end_at,
                    object : RxTimerUtil.OnCountDownTimeListening {
                        override fun onEnd() {
                            headerView.findViewById<LinearLayout>(R.id.box_act)
                                .visibility = View.GONE
                        }

                        override fun onNext(day: String?, hour: String?, minute: String?) {
                            headerView.findViewById<TextView>(R.id.tv_time_1)
                                .text = day
                            headerView.findViewById<TextView>(R.id.tv_time_2)
                                .text = hour
                            headerView.findViewById<TextView>(R.id.tv_time_3)
                                .text = minute
                        }
                    })
            headerView.findViewById<LinearLayout>(R.id.box_act)
                .visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.header_activity_name)
                .text = (response.activity.box.name)
            headerView.findViewById<TextView>(R.id.header_tv_describe).text =
                "价值" + response.activity.box.min_price + "~" + response.activity.box.max_price + "元"
            headerView.findViewById<TextView>(R.id.header_tv_all_num).text =
                "共" + response.activity.box.goods_num + "款"
            headerView.findViewById<TextView>(R.id.header_tv_all_vow_num).text =
                response.activity.box.sale_num + "人获得"

            headerView.findViewById<TextView>(R.id.tv_act_price)
                .text = (response.activity.box.act_price)

            // The currency sign is prefixed to the original price. Together with the
            // strike-through flag set at inflation, it reads as a crossed-out former price.
            headerView.findViewById<TextView>(R.id.head_old_price)
                .text = ("¥" + response.activity.box.price)
            GlideImgLoaderUtils.show(
                mContext,
                headerView.findViewById<RoundedImageView>(R.id.tv_act_img),
                response.activity.box.image
            )
            // At most three coupons are shown, in list order. Any further entries are ignored, and
            // slots without a coupon are hidden.
            if (response.activity.coupon.size > 0) {
                headerView.findViewById<LinearLayout>(R.id.btnCoupon1)
                    .visibility = View.VISIBLE
                headerView.findViewById<TextView>(R.id.header_coupon_1).text =
                    response.activity.coupon[0].deduction_price
            } else headerView.findViewById<LinearLayout>(R.id.btnCoupon1).visibility = View.GONE
            if (response.activity.coupon.size > 1) {
                headerView.findViewById<LinearLayout>(R.id.btnCoupon2)
                    .visibility = View.VISIBLE
                headerView.findViewById<TextView>(R.id.header_coupon_2).text =
                    response.activity.coupon[1].deduction_price
            } else headerView.findViewById<LinearLayout>(R.id.btnCoupon2).visibility = View.GONE
            if (response.activity.coupon.size > 2) {
                headerView.findViewById<LinearLayout>(R.id.btnCoupon3)
                    .visibility = View.VISIBLE
                headerView.findViewById<TextView>(R.id.header_coupon_3).text =
                    response.activity.coupon[2].deduction_price
            } else headerView.findViewById<LinearLayout>(R.id.btnCoupon3).visibility = View.GONE
        }

        // Replaces the whole category grid with this response's categories.
        boxCategoryAdapter.setList((response.box_category))

        headerView.findViewById<AutoPollRecyclerView>(R.id.header_rv_xuyuan)
            .apply {
                // A new adapter is built for every response from the user_goods list, then the
                // auto-scrolling strip is started again.
                adapter = HomeVowGoods1Adapter(
                    activity,
                    response.user_goods.list
                )
            }.also {
                headerView.findViewById<AutoPollRecyclerView>(R.id.header_rv_xuyuan).start()
            }

        // These links are set only here. Tapping rule or the novice course before the first
        // successful load opens an empty page.
        url_rule = response.link.rule
        url_new_people_course = response.link.novice_course
    }

    /**
     * The rx_use_discount_coupon event scrolls the list by the section's top minus the distance in
     * scrollY. Example: a top of 1200 with scrollY 300 scrolls down 900 px. The coupon error path
     * below uses the same formula.
     */
    override fun onEventReceived(event: EventMessage<*>?) {
        super.onEventReceived(event)
        when (event?.tag) {
            "rx_use_discount_coupon" -> {
                // 滚动到全部商品区域
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).smoothScrollBy(
                    0,
                    headerView.findViewById<LinearLayout>(R.id.box_all_product).top - scrollY
                )
            }
        }
    }

    /**
     * headerView may be created on first access here, so this also needs the fragment's view to
     * exist. Every handler reads fields like boxId and the URLs at tap time, not at registration.
     */
    override fun initListener() {
        headerView.findViewById<ImageView>(R.id.btnActivity1)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity, HotSellTopListActivity::class.java)
            }
        headerView.findViewById<ImageView>(R.id.btnActivity2)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity, LowPriceMysteryActivity::class.java)
            }
        requireView().findViewById<TextView>(R.id.btn_mystery_box_record)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity, MysteryBoxRecordActivity::class.java)
            }

        requireView().findViewById<TextView>(R.id.btn_rule)
            .setOnClickListener {
                ActivityNavigator.openWebPage(activity, "规则", url_rule)
            }

        headerView.findViewById<LinearLayout>(R.id.btn_use_discounts_coupon)
            .setOnClickListener {
                // 领取优惠券
                presenter.claimCoupon(object : NetSimpleCallBack<Void?>() {
                    // A successful claim shows the server's msg as a toast.
                    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                        ToastUtil.showToast(msg)
                    }

                    override fun onError(urlType: String?, msg: String?) {
                        // On error, the toast and scroll to the product section happen only for a
                        // logged-in user. Otherwise this callback does nothing.
                        if (UserSession.isLoggedIn) {
                            DialogUtils.showShortToast(
                                Utils.getAppContext(),
                                "您已领取，快去使用吧！"
                            )

                            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                                .smoothScrollBy(
                                    0,
                                    headerView.findViewById<LinearLayout>(R.id.box_all_product).top - scrollY
                                )
                        }
                    }
                })
            }
        headerView.findViewById<TextView>(R.id.btn_new_people_course)
            .setOnClickListener {
                ActivityNavigator.openWebPage(
                    activity,
                    "新手教程",
                    url_new_people_course
                )
            }

        headerView.findViewById<LinearLayout>(R.id.btn_hot_list)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity, HotSellTopListActivity::class.java)
            }
        headerView.findViewById<LinearLayout>(R.id.btn_Phone_prefecture)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity, PhonePrefectureActivity::class.java)
            }
        headerView.findViewById<LinearLayout>(R.id.btn_mystery_box)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity, LowPriceMysteryActivity::class.java)
            }

        headerView.findViewById<MyTextView>(R.id.btn_more)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity!!, MysteryBoxBroadcastActivity::class.java)
            }
        headerView.findViewById<LinearLayout>(R.id.item_discounts)
            .setOnClickListener {
                // The discount item and btn_lingqu open the same details screen with the current
                // boxId.
                ActivityNavigator.openActivityWithExtra(
                    activity!!,
                    MysteryBoxDetailsMainActivity::class.java,
                    boxId
                )
            }
        headerView.findViewById<MyButton>(R.id.btn_lingqu)
            .setOnClickListener {
                ActivityNavigator.openActivityWithExtra(
                    activity!!,
                    MysteryBoxDetailsMainActivity::class.java,
                    boxId
                )
            }

        requireView().findViewById<FrameLayout>(R.id.btnSearch)
            .setOnClickListener {
                ActivityNavigator.openActivity(activity, SearchActivity::class.java)
            }
        // 滑动buttonSearch
        searchLayoutParams = requireView().findViewById<FrameLayout>(R.id.btnSearch)
            .layoutParams as ViewGroup.MarginLayoutParams

        // 为Shop View添加ScrollListener绑定函数
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // scrollY is the sum of every dy since this listener was added, so it assumes the
                // list starts at its top. It also feeds the coupon scroll offset.
                super.onScrolled(recyclerView, dx, dy)
                // 累计滑动距离
                scrollY += dy
                val totalY = scrollY // 总的移动距离
                // The search box height and the title x are read fresh on each event, so layout
                // changes are picked up.
                val searchHeight: Int = requireView().findViewById<FrameLayout>(R.id.btnSearch)
                    .height // 搜索框的高度
                val titleX: Float = requireView().findViewById<TextView>(R.id.header_titile).x
                // Logs on every scroll callback.
                LogUtils.e(
                    "NestedScrollView",
                    "----- --$totalY--- $searchHeight --$titleX  -------"
                )

                val titleOffsetX =
                    titleX - DensityUtils.dp2px(16f) // 标题x坐标 - dp2px(16)
                // The header scrolls slower than the list: only 65% of the accumulated scroll
                // moves the search box. The right margin works out to
                // titleOffsetX * scaledScrollY / searchHeight + dp16. At rest scaledScrollY is 0, so
                // searchHeight / 0.0 is Infinity, the quotient is 0 and the margin is just dp16, with
                // no exception. Example at density 1 with searchHeight 100, titleX 216 (so
                // titleOffsetX 200) and totalY 100: scaledScrollY is 65, topMargin is -55 and
                // rightMargin is 146.
                val scaledScrollY = totalY * 0.65 // 滑动的实际距离 * 缩放因子
                val rightMargin =
                    titleOffsetX / (searchHeight / scaledScrollY) + DensityUtils.dp2px(16f) // 右边距

                // This is the scroll distance where the movement stops: searchHeight * 1.6 + dp10.
                // With searchHeight 100 at density 1 that is 170 px. Because endScaledScrollY equals
                // scaledScrollY exactly at that point, both branches give the same margins there, and
                // the box does not jump when crossing it.
                val endScrollY =
                    searchHeight + searchHeight * 0.6f + DensityUtils.dp2px(10f)// 动画结束时的滑动距离
                val endScaledScrollY = 0.65f * endScrollY
                val endRightMargin =
                    titleOffsetX / (searchHeight / endScaledScrollY) + DensityUtils.dp2px(16f) // 动画结束后的右边距
                if (totalY <= endScrollY) {
                    searchLayoutParams!!.topMargin = -scaledScrollY.toInt() + DensityUtils.dp2px(10f)
                    searchLayoutParams!!.rightMargin = rightMargin.toInt()
                    // diy_view stays hidden while the search box is still moving.
                    requireView().findViewById<View>(R.id.diy_view).visibility = View.GONE
                } else {
                    // Past the end point the margins are pinned to their end values. Example:
                    // endScrollY 170 gives -(110.5 → 110) + 10 = -100 for topMargin, and titleOffsetX
                    // 200 gives 237 for rightMargin. From here on diy_view is shown.
                    searchLayoutParams!!.topMargin =
                        -( endScrollY * 0.65).toInt() + DensityUtils.dp2px(10f)
                    searchLayoutParams!!.rightMargin = endRightMargin.toInt()
                    requireView().findViewById<View>(R.id.diy_view).visibility = View.VISIBLE
                }

                // Reassigning the mutated params applies both margins in one step.
                requireView().findViewById<FrameLayout>(R.id.btnSearch)
                    .layoutParams = searchLayoutParams
            }
        })
    }

    /**
     * Pauses the strip's auto-scroll and the button animation. The countdown keeps running, since
     * it is disposed only in onDestroy.
     */
    override fun onInvisible() {
        headerView.findViewById<AutoPollRecyclerView>(R.id.header_rv_xuyuan).stop()
        animatorUtils.onStopButtonAnim()
    }

    /**
     * Set in initListener before the scroll listener is registered, so it is non-null whenever
     * onScrolled runs.
     */
    private var searchLayoutParams: ViewGroup.MarginLayoutParams? = null
    private var scrollY = 0
    /**
     * Activity box id sent as the extra of the details screen. It stays as initialised until a
     * response with a running activity arrives.
     */
    var boxId: String = ""

    override fun onVisible() {
        // Resumes what onInvisible paused, using the same headerView and animatorUtils.
        headerView.findViewById<AutoPollRecyclerView>(R.id.header_rv_xuyuan).start()
        animatorUtils.onStartButtonAnim()
    }

    override fun isFullScreen() = true

    /**
     * The header is attached after the adapter is set. headerView may be inflated at this point,
     * and the presenter's refreshDone is called last, once the list is ready.
     */
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .apply {
                layoutManager =
                    GridLayoutManager(activity!!, 2)
            }.also {
                // The 10dp spacing is given to GridItemDecoration for the two-column grid.
                val space =
                    DensityUtils.dp2px(10f)
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                    .addItemDecoration(GridItemDecoration(2, space, true))
            }.also {
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = homeAdapter
                homeAdapter.setHeaderView(headerView)
                presenter.refreshDone()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the countdown callbacks that write into headerView.
        countDownDisposable?.dispose()
    }
}
