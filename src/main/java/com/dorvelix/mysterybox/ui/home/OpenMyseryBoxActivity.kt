/*
 * Runs a mystery-box opening screen over a grid of 16 boxes, where `source` (0 for a trial,
 * otherwise a purchased draw count of 1, 5 or 6) decides how many boxes must be picked and which
 * panels show. `initData` resets the grid, hands a purchased order to the presenter and starts a
 * timer that rocks random boxes. Clicks fill `selectedIndex` or `selectedIndexes`, and confirming
 * either animates at once (trial) or asks the presenter to open the box. The presenter's replies
 * come back through `onGenericResult`, keyed by URL, and bus events carry coupon choices and
 * payment success back into the shared pay dialog.
 */
package com.dorvelix.mysterybox.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.AnimatorUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.BoxDetailsData
import com.dorvelix.mysterybox.data.BoxOpenData
import com.dorvelix.mysterybox.data.CouponData
import com.dorvelix.mysterybox.presenter.OpenMysteryBoxPresenter
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity
import com.dorvelix.mysterybox.wicket.GoodsRecycleDialog
import com.dorvelix.mysterybox.wicket.PayMysteryBoxDialog

import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.nav.ActivityRouter
import lib.frame.base.common.bus.EventMessage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_open_mysery_box.*

@SuppressLint("SetTextI18n")
class OpenMyseryBoxActivity : BaseActivity<OpenMysteryBoxPresenter>() {

    // Unselected faces of the 16 grid boxes; position i here and in `onBoxViews` is the same slot,
    // and selection swaps visibility between the two.
    private val defaultBoxViews: MutableList<View> by lazy {
        mutableListOf(
            box_1_def, box_2_def, box_3_def, box_4_def, box_5_def, box_6_def,
            box_7_def, box_8_def, box_9_def, box_10_def, box_11_def, box_12_def,
            box_13_def, box_14_def, box_15_def, box_16_def
        )
    }

    // Highlighted faces of the same 16 slots, in the same order as `defaultBoxViews`.
    private val onBoxViews: MutableList<View> by lazy {
        mutableListOf(
            box_1_on, box_2_on, box_3_on, box_4_on, box_5_on, box_6_on,
            box_7_on, box_8_on, box_9_on, box_10_on, box_11_on, box_12_on,
            box_13_on, box_14_on, box_15_on, box_16_on
        )
    }

    // Six open-box targets for the multi-draw animation; mutable because source 5 drops
    // `box_open_0`, leaving five.
    private val openBoxViews: MutableList<View> by lazy {
        mutableListOf(
            box_open_0, box_open_1, box_open_2, box_open_3, box_open_4, box_open_5
        )
    }

    // Screen positions are read once, on first access, from `openBoxViews` as it stands then;
    // `refreshBoxViews` runs before any animation, so for source 5 this holds five entries.
    private val boxLocations: MutableList<IntArray> by lazy {
        val locations = mutableListOf<IntArray>()
        openBoxViews.forEach {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            locations.add(location)
        }
        locations
    }

    // Falls back to 0 (trial) when the extra is missing; a value of 5 or more switches to
    // multi-box selection, and it also indexes `chineseNumerals`.
    val source: Int by lazy { intent.getIntExtra("source", 0) }

    // The `!!` throws if the extra is null, but the value is only read on paths where source is
    // not 0.
    val orderId: String by lazy { intent.getStringExtra("order_id")!! }

    // Cast on first use; trial-mode refresh and the again button read it.
    val boxData: BoxDetailsData by lazy {
        intent.getSerializableExtra("data") as BoxDetailsData
    }

    // Goods ids from the latest open result; the recycle button uses the first.
    var userGoodsIds = mutableListOf<String>()

    // Index equals the digit's value, so source 5 selects the numeral for five.
    val chineseNumerals = arrayOf(
        "零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"
    )

    override fun getLayoutId(): Int = R.layout.activity_open_mysery_box

    override fun getTitleText(): String = ""

    override fun isToolbarEnabled(): Boolean = false

    override fun isEventBusEnabled(): Boolean = true

    // Only trial mode (source 0) can be used without logging in.
    override fun isLoginRequired(): Boolean = source != 0

    // The grid is reset first, so the selection state and the source-5 removal of the first open
    // box are in place before any reply or animation.
    override fun initData() {
        refreshBoxViews()

        if (source != 0) {
            // 不是0的话，表示是已经购买的盲盒
            presenter.orderId = orderId
            presenter.refreshDone()
        }

        // 发起抖动
        disposable = Observable.interval(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Every two seconds, on the main thread, three of the 16 idle boxes are rocked at
                // random; `onDestroy` disposes the subscription.
                AnimatorUtils().rockAnim(defaultBoxViews.shuffled().take(3))
            }
            .subscribe()
    }

    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result is cast to `BoxOpenData` before the URL is checked.
        result as BoxOpenData

        when (urlType) {
            "/api/order/boxResult" -> {
                // With `goods_num` at 0 the draw button stops taking touches and turns gray; any
                // positive count re-enables it.
                btnDraw.setTouch(result.goods_num > 0)
                btnDraw.setBackgroundResource(if (result.goods_num > 0) R.drawable.tpv_btn_open_mystery_right else R.drawable.bg_25dp_gray)
            }

            // 开箱动画展示
            "/api/order/boxOpen" -> {
                startOpenAnimation()

                // Only this open's ids: the recycle button uses the first one.
                userGoodsIds.clear()
                userGoodsIds.addAll(result.user_goods_ids)
                real_integral_tips.text = "本次订单获得${result.pay_points}积分奖励"
                // A single good fills the one-item panel; otherwise the five-item panel reads
                // indices 0 to 4, so that branch needs at least five goods.
                if (result.goods.count() == 1) {
                    real_1_killed.visibility = View.VISIBLE
                    real_5_killed.visibility = View.GONE
                    GlideImgLoaderUtils.show(mContext, imgResultGoods, result.goods[0].image)
                    tvResultGoodsName.text = result.goods[0].name
                } else {
                    real_1_killed.visibility = View.GONE
                    real_5_killed.visibility = View.VISIBLE
                    GlideImgLoaderUtils.show(mContext, imgResultGoods1, result.goods[0].image)
                    GlideImgLoaderUtils.show(mContext, imgResultGoods2, result.goods[1].image)
                    GlideImgLoaderUtils.show(mContext, imgResultGoods3, result.goods[2].image)
                    GlideImgLoaderUtils.show(mContext, imgResultGoods4, result.goods[3].image)
                    GlideImgLoaderUtils.show(mContext, imgResultGoods5, result.goods[4].image)

                    tvResultGoodsName1.text = result.goods[0].name
                    tvResultGoodsName2.text = result.goods[1].name
                    tvResultGoodsName3.text = result.goods[2].name
                    tvResultGoodsName4.text = result.goods[3].name
                    tvResultGoodsName5.text = result.goods[4].name
                }
                tv_price.text = "¥${result.box_price}"
                // For example, a `box_price` of 9.9 and source 5 give a label reading ¥9.9再来五发.
                real_btn_again.text = "¥${result.box_price}再来${chineseNumerals[source]}发"
            }
        }
    }

    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        // Only the screen in front has the pay dialog open that the coupon was chosen for.
        if (ActivityRouter.getInstance().currentActivity() == this) if (event.tag == "rx_choose_coupon") {
            val coupon = event.data as CouponData.Coupon
            // 已选优惠券计算
            payDialog.reCalculateCouponPrice(coupon)
        }
        // Unlike the coupon check, this runs even when another screen is in front; the new order
        // id reaches the presenter before the grid resets, so the next open uses that order.
        if (event.tag == "rx_pay_success") {
            // 支付成功更新刷新
            presenter.orderId = payDialog.order_id
            refreshBoxViews()
        }
    }

    override fun createPresenter(): OpenMysteryBoxPresenter = OpenMysteryBoxPresenter(mContext)

    override fun initListener() {
        try_btn_go_play_real.setOnClickListener {
            finish()
        }
        real_btn_recyle.setOnClickListener {
            // Only source 1 offers recycling of the first goods id; every other source opens the
            // goods shelf instead.
            when (source) {
                // 回收
                1 -> GoodsRecycleDialog.show(this, presenter.orderId, userGoodsIds[0])
                // 去我的 - 我的货架
                else -> ActivityNavigator.openActivity(this, MyGoodsActivity::class.java)
            }
        }
        real_btn_again.setOnClickListener {
            // The shared dialog gets the draw count and box details.
            payDialog.show(source, boxData)
        }
        btn_go_mygoods.setOnClickListener {
            ActivityNavigator.openActivity(this, MyGoodsActivity::class.java)
        }
    }

    fun onBackClick(view: View) {
        // Handle back press
        finish()
    }

    fun onRandomClick(view: View) {
        // Multi-draw picks `source` distinct slots from 0..15 by shuffling; single-draw picks one
        // slot at random.
        if (source >= 5) {
            selectedIndexes = (0..15).shuffled().take(source) as MutableList<Int>
            highlightBoxes(selectedIndexes)
        } else {
            selectedIndex = (0..15).random()
            selectSingleBox(selectedIndex)
        }
    }

    fun onConfirmClick(view: View) {
        if (source >= 5) {
            // Both checks repeat in `startOpenAnimation`, which is also reached from the box-open
            // reply.
            if (selectedIndexes.size < source) {
                ToastUtil.showToast("请先选中" + source + "个盲盒！！！")
                return
            }
        } else {
            if (selectedIndex == -1) {
                ToastUtil.showToast("请先选中一个盲盒！！！")
                return
            }
        }
        // Handle confirm selection
        when (source) {
            // 试玩
            0 -> startOpenAnimation()
            else -> presenter.openBox()
        }
    }

    fun onShareClick(view: View) {
        ShareDialog.show(this, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    fun startOpenAnimation() {
        if (source >= 5) {
            if (selectedIndexes.size < source) {
                ToastUtil.showToast("请先选中" + source + "个盲盒！！！")
                return
            }
            val prizeViews = mutableListOf<View>()
            selectedIndexes.forEach {
                prizeViews.add(onBoxViews[it])
            }
            // Selected slot indices map to highlighted views, which animate toward the open-box
            // targets at their cached screen positions.
            AnimatorUtils().startBoxAnimation(box_5_kill, prizeViews, openBoxViews, boxLocations, view_halo, layout_result)
        } else {
            if (selectedIndex == -1) {
                ToastUtil.showToast("请先选中一个盲盒！！！")
                return
            }
            // Single-draw animation moves the one highlighted slot into `box_open`.
            AnimatorUtils().startBoxAnimation(box_open, onBoxViews[selectedIndex], view_halo, layout_result)
        }
    }

    override fun onViewClicked(view: View?) {
        // The slot is the clicked view's position in `defaultBoxViews`.
        selectedIndex = defaultBoxViews.indexOf(view)
        if (source >= 5) {
            // Clicks append until `source` slots are held, then overwrite the first; for source 5
            // with [2,7,9,11,14], clicking slot 4 gives [4,7,9,11,14].
            if (selectedIndexes.size < source) {
                selectedIndexes.add(selectedIndex)
            } else {
                selectedIndexes[0] = selectedIndex
            }
            highlightBoxes(selectedIndexes)
        } else {
            selectSingleBox(selectedIndex)
        }
    }

    fun refreshBoxViews() {


        // 取消选中,取消发光圈，取消结果区显示
        selectedIndex = -1
        selectedIndexes.clear()
        defaultBoxViews.forEach {
            it.visibility = View.VISIBLE
        }
        onBoxViews.forEach {
            it.visibility = View.INVISIBLE
        }
        box_open.visibility = View.INVISIBLE
        view_halo.visibility = View.INVISIBLE
        layout_result.visibility = View.GONE

        when (source) {
            0 -> {
                real_integral_tips.visibility = View.GONE
                try_tips.visibility = View.VISIBLE
                try_btn_go_play_real.visibility = View.VISIBLE
                tv_select_box.text = "请选择1个盒子"

                // 默认显示1抽试玩的
                real_1_killed.visibility = View.VISIBLE
                real_5_killed.visibility = View.GONE
                // Trial mode previews the first good of the box, and the price shows
                // `activity_price` whenever `is_activity` is nonzero.
                GlideImgLoaderUtils.show(mContext, imgResultGoods, boxData.goods_list[0].image)
                tvResultGoodsName.text = boxData.goods_list[0].name
                tv_price.text = "¥${if (boxData.is_activity == 0) boxData.price else boxData.activity_price}"
            }
            1 -> {
                real_1_killed.visibility = View.VISIBLE
                real_5_killed.visibility = View.GONE

                real_integral_tips.visibility = View.VISIBLE
                real_box_btn.visibility = View.VISIBLE
                real_btn_go_mygoods.visibility = View.VISIBLE
                tv_select_box.text = "请选择1个盒子"
            }
            5 -> { // 5抽的购买，没有第一个盒子
                real_1_killed.visibility = View.GONE
                real_5_killed.visibility = View.VISIBLE

                real_box_btn.visibility = View.VISIBLE
                real_integral_tips.visibility = View.VISIBLE
                real_btn_go_mygoods.visibility = View.VISIBLE

                box_open_0.visibility = View.GONE
                tv_select_box.text = "请选择5个盒子"

                // 只移除一次第一个盒子，再次刷新时不再移除
                if (openBoxViews.firstOrNull() == box_open_0) openBoxViews.removeAt(0)
            }
            6 -> {// 6抽的购买，多第一个盒子
                real_1_killed.visibility = View.GONE
                real_5_killed.visibility = View.VISIBLE
                real_integral_tips.visibility = View.VISIBLE
                real_box_btn.visibility = View.VISIBLE
                real_btn_go_mygoods.visibility = View.VISIBLE

                box_open_0.visibility = View.VISIBLE
                tv_select_box.text = "请选择6个盒子"
            }
        }
    }

    // -1 means nothing is picked; single-draw code reads it as a slot index.
    var selectedIndex = -1

    // Holds up to `source` slot indices in multi-draw mode.
    var selectedIndexes = mutableListOf<Int>()

    // Shows every box as idle, then swaps only the given slot to its highlighted face.
    fun selectSingleBox(position: Int) {
        // 重置所有的盒子
        defaultBoxViews.forEach {
            it.visibility = View.VISIBLE
        }
        onBoxViews.forEach {
            it.visibility = View.INVISIBLE
        }

        // 显示选中的盲盒
        defaultBoxViews[position].visibility = View.INVISIBLE
        onBoxViews[position].visibility = View.VISIBLE
    }

    // Same reset as single selection, then highlights each listed slot; an empty list leaves all
    // 16 idle.
    fun highlightBoxes(positions: List<Int>) {
        // Highlight boxes at given positions for source >= 5
        defaultBoxViews.forEach {
            it.visibility = View.VISIBLE
        }
        onBoxViews.forEach {
            it.visibility = View.INVISIBLE
        }

        positions.forEach {
            defaultBoxViews[it].visibility = View.INVISIBLE
            onBoxViews[it].visibility = View.VISIBLE
        }
    }

    // One lazily built dialog, shared by the again button and both bus events.
    val payDialog: PayMysteryBoxDialog by lazy { PayMysteryBoxDialog(this) }

    // Holds the rocking-timer subscription for disposal in `onDestroy`.
    private var disposable: Disposable? = null

    companion object {

        /**
         * 跳转指定的盲盒开启页面
         */
        @JvmStatic
        fun launch(context: Context, source: Int, orderId: String? = "", data: BoxDetailsData? = null) {
            // The three extras are read back by the lazy `source`, `orderId` and `boxData`
            // properties.
            Intent(context, OpenMyseryBoxActivity::class.java).run {
                putExtra("source", source)
                putExtra("order_id", orderId)
                putExtra("data", data)
                context.startActivity(this)
            }
        }
    }
}
