/*
 * Shows one mystery-box order: it loads the order through the presenter, fills a RecyclerView
 * header with its status, prices and payment details, and lists the order's boxes in a two-column
 * grid below it. For an unpaid order, the pay and cancel buttons and a live countdown are shown.
 * Paying runs through PayDialog, then a prepay request, then WeChat or Alipay. Success is
 * signalled with the "rx_pay_success" RxBus event, which onEventReceived turns into fetching box
 * details and opening the box screen. Scrolling fades the toolbar in over the header's height.
 */
package com.dorvelix.mysterybox.ui.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DateUtils
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.RxTimerUtil
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.view.MyImageView
import com.cj.frame.mylibrary.view.roundedImageView.RoundedImageView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.data.BoxDetailsData
import com.dorvelix.mysterybox.data.MysteryOrderDetailsData
import com.dorvelix.mysterybox.data.PayData
import com.dorvelix.mysterybox.presenter.MysteryOrderDetailsPresenter
import com.dorvelix.mysterybox.ui.home.OpenMyseryBoxActivity
import com.dorvelix.mysterybox.wicket.PayDialog

import lib.frame.base.common.bus.RxBus
import lib.frame.base.common.bus.EventMessage
import lib.frame.base.common.nav.ActivityRouter
import app.mysterybox.request.MysteryBoxApi

import io.reactivex.disposables.Disposable

class MysteryOrderdetailsActivity : BaseActivity<MysteryOrderDetailsPresenter>() {

    /**
     * Set only in onGenericResult. The pay and result click handlers also read it, so they must
     * not run before the first result arrives.
     */
    lateinit var orderData: MysteryOrderDetailsData
    /**
     * The running countdown for an unpaid order. It is disposed before a new one starts and again
     * in onDestroy.
     */
    var countDownDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_mystery_orderdetails

    override fun isFullScreen(): Boolean = true

    override fun isEventBusEnabled(): Boolean = true
    override fun createPresenter(): MysteryOrderDetailsPresenter = MysteryOrderDetailsPresenter(mContext)

    /**
     * Starts empty and is given orderData.box_list on each result. The header view is attached to
     * it in initView.
     */
    val adapter = HomeAdapter(ArrayList())

    /**
     * Inflated lazily with the RecyclerView as parent but attachToRoot false, so it gets that
     * parent's layout params without being added to it. Being lazy, initView, onGenericResult and
     * initListener all share this one instance.
     */
    private val headerView: View by lazy {
        layoutInflater.inflate(
            R.layout.header_mystery_orderdetails,
            findViewById<RecyclerView>(R.id.mRecyclerView),
            false
        )
    }

    override fun initView() {

        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = GridLayoutManager(this@MysteryOrderdetailsActivity, 2)
            addItemDecoration(
                GridItemDecoration(2, DensityUtils.dp2px(10f), true)
            )
            adapter = this@MysteryOrderdetailsActivity.adapter

        }
        // The header has to be set before the first result arrives, because onGenericResult writes
        // straight into this view.
        adapter.setHeaderView(headerView)
        // Starts the order load. The result arrives in onGenericResult, which is the only place
        // orderData is set.
        mPresenter.refreshDone()
    }

    @SuppressLint("SetTextI18n")
    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result is treated as order details, whatever urlType is. Any other result type
        // throws ClassCastException.
        this.orderData = result as MysteryOrderDetailsData
        adapter.setList(orderData.box_list)
        // All status views are hidden first, so that a later result cannot leave views visible
        // from an earlier status. Each branch below then shows only its own views.
        headerView.let {
            it.findViewById<ImageView>(R.id.imgWaitPay).visibility = View.GONE
            it.findViewById<ImageView>(R.id.imgPayEnd).visibility = View.GONE
            it.findViewById<TextView>(R.id.header_discribe).visibility = View.GONE
            it.findViewById<MyButton>(R.id.btnCancel).visibility = View.GONE
            it.findViewById<MyButton>(R.id.btnPay).visibility = View.GONE
            it.findViewById<MyButton>(R.id.btnResult).visibility = View.GONE
            // Status 0 is waiting for payment and 4 is closed. Any other value falls to the paid
            // branch with the result button.
            when (orderData.status) {
                // 未支付
                0 -> {
                    it.findViewById<ImageView>(R.id.imgWaitPay).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTitle).text = "等待支付"
                    it.findViewById<MyButton>(R.id.btnCancel).visibility = View.VISIBLE
                    it.findViewById<MyButton>(R.id.btnPay).visibility = View.VISIBLE

                    // A positive order_expire means time is left, and the same value feeds both
                    // the formatted text and the countdown. Zero or a negative value shows the
                    // closed state at once.
                    if (orderData.order_expire > 0) {

                        it.findViewById<ImageView>(R.id.imgWaitPay).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tvTitle).text = "等待支付"
                        it.findViewById<MyButton>(R.id.btnCancel).visibility = View.VISIBLE
                        it.findViewById<MyButton>(R.id.btnPay).visibility = View.VISIBLE

                        it.findViewById<TextView>(R.id.header_discribe).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.header_discribe).text =
                            "订单待支付：¥${orderData.box_price}  剩余：${
                                DateUtils.getNumberTime(
                                    orderData.order_expire.toString(),
                                    DateUtils.FormatType.mmss
                                )
                            }"
                        // The text is read back from the TextView so that the span indices match
                        // exactly the string that was set.
                        val data = headerView.findViewById<TextView>(R.id.header_discribe).text.toString()
                        var style = SpannableStringBuilder(data)

                        val foreColorSpanYellow = ForegroundColorSpan(Color.parseColor("#F4FC00"))


                        // Finds the first currency sign. moneyEnd is found the same way, so the
                        // span starts at the sign. For example, with the sign at index 6 and
                        // box_price "12.5", the span runs from 6 up to 6+4+1=11, covering the sign
                        // and the four price characters.
                        var moneyStart = data.indexOfFirst {
                            it == '¥'
                        }
                        var moneyEnd = data.indexOfFirst {
                            it == '¥'
                        }

                        style.setSpan(
                            foreColorSpanYellow,
                            moneyStart,
                            moneyEnd + orderData.box_price.length + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        headerView.findViewById<TextView>(R.id.header_discribe).text = style
                        // Disposing the previous timer keeps a repeated result from running two
                        // countdowns that both write to the same header.
                        countDownDisposable?.dispose()
                        countDownDisposable = RxTimerUtil().countDownTime(orderData.order_expire,
                            object : RxTimerUtil.OnCountDownTimeListening {
                                // On expiry, the header switches to the same closed look as the
                                // non-positive expiry branch. No new order load is made.
                                override fun onEnd() {
                                    it.findViewById<TextView>(R.id.tvTitle).text = "已关闭"
                                    it.findViewById<ImageView>(R.id.imgWaitPay).visibility = View.GONE
                                    it.findViewById<ImageView>(R.id.imgPayEnd).visibility = View.GONE
                                    it.findViewById<TextView>(R.id.header_discribe).visibility = View.GONE
                                    it.findViewById<MyButton>(R.id.btnCancel).visibility = View.GONE
                                    it.findViewById<MyButton>(R.id.btnPay).visibility = View.GONE
                                    it.findViewById<MyButton>(R.id.btnResult).visibility = View.GONE
                                }

                                // Called on each tick. The text is rebuilt from minute and second
                                // (day is not used), and the price colour span is set again
                                // because assigning new text drops the old span.
                                override fun onNext(day: String?, minute: String?, second: String?) {
                                    it.findViewById<TextView>(R.id.header_discribe).text =
                                        "订单待支付：¥${orderData.box_price}  剩余：${minute}:${second}"
                                    val data =
                                        headerView.findViewById<TextView>(R.id.header_discribe).text.toString()
                                    var style = SpannableStringBuilder(data)

                                    val foreColorSpanYellow =
                                        ForegroundColorSpan(Color.parseColor("#F4FC00"))


                                    var moneyStart = data.indexOfFirst {
                                        it == '¥'
                                    }
                                    var moneyEnd = data.indexOfFirst {
                                        it == '¥'
                                    }

                                    style.setSpan(
                                        foreColorSpanYellow,
                                        moneyStart,
                                        moneyEnd + orderData.box_price.length + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    headerView.findViewById<TextView>(R.id.header_discribe).text = style
                                }
                            })
                    } else {
                        // The expired-at-load case: the title is set to the closed text and every
                        // action button stays hidden.
                        it.findViewById<TextView>(R.id.tvTitle).text = "已关闭"
                        it.findViewById<ImageView>(R.id.imgWaitPay).visibility = View.GONE
                        it.findViewById<ImageView>(R.id.imgPayEnd).visibility = View.GONE
                        it.findViewById<MyButton>(R.id.btnCancel).visibility = View.GONE
                        it.findViewById<MyButton>(R.id.btnPay).visibility = View.GONE
                        it.findViewById<MyButton>(R.id.btnResult).visibility = View.GONE
                    }
                }
                // 已关闭
                4 -> {

                    // Only the title changes here. The reset above has already hidden all status
                    // images and buttons.
                    it.findViewById<TextView>(R.id.tvTitle).text = "已关闭"
                }
                // 已支付
                else -> {
                    it.findViewById<ImageView>(R.id.imgPayEnd).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTitle).text = "交易完成"
                    //查看结果
                    it.findViewById<MyButton>(R.id.btnResult).visibility = View.VISIBLE
                }

            }

            // Image, name and price fields are filled for every status, after the status branch.
            GlideImgLoaderUtils.show(this, it.findViewById<RoundedImageView>(R.id.ImgBox), orderData.box_image)
            it.findViewById<TextView>(R.id.tvGoodTitle).text = orderData.box_name

            it.findViewById<TextView>(R.id.tvDescribe).text =
                if (orderData.goods_num == 1) "一发入魂" else "五连绝世"
            // tvPrice and tvPriceOne both show box_price. The total, coupon, paid and balance
            // amounts each come from their own field.
            it.findViewById<TextView>(R.id.tvPrice).text = "¥${orderData.box_price}"
            it.findViewById<TextView>(R.id.tvPriceOne).text = "¥${orderData.box_price}"
            it.findViewById<TextView>(R.id.tvPriceAll).text = "¥${orderData.box_total_price}"
            it.findViewById<TextView>(R.id.tvCouponPrice).text = "¥${orderData.coupon_price}"
            it.findViewById<TextView>(R.id.tvPayPrice).text = "¥${orderData.order_price}"
            it.findViewById<TextView>(R.id.tvYue).text = "¥${orderData.account_price}"
            it.findViewById<TextView>(R.id.tvDanhao).text = orderData.order_no
            it.findViewById<TextView>(R.id.tvPayType).text = orderData.pay_type
            it.findViewById<TextView>(R.id.tvPayTime).text = orderData.pay_at
        }


    }

    /**
     * This depends on orderData being set already. A lateinit property read before onGenericResult
     * throws UninitializedPropertyAccessException.
     */
    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        // Only a payment made from this screen (not one from a screen opened over it).
        if (ActivityRouter.getInstance().currentActivity() == this) if (event.tag == "rx_pay_success") {

            // The box details are fetched for orderData.box_id. Only on success does this screen
            // close, ask the order list to refresh, and open the box screen with goods_num and the
            // presenter's orderId.
            MysteryBoxApi.instance.fetchBoxDetails(mContext, true, object : NetSimpleCallBack<BoxDetailsData>() {
                override fun onSuccess(response: BoxDetailsData?, urlType: String?, msg: String?) {
                    finish()
                    RxBus.post("rx_refrsh_order_list")
                    OpenMyseryBoxActivity.launch(mContext, orderData.goods_num, mPresenter.orderId, response)
                }
            }, orderData.box_id
            )
        }
    }

    override fun initListener() {
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }

        // Opens the payment choice with box_price. The chosen payType and this order's number, box
        // id and count are passed to the prepay request.
        headerView.findViewById<MyButton>(R.id.btnPay).setOnClickListener {

            PayDialog.show(this, object : PayDialog.OnClickListener {
                override fun onClick(payType: Int) {
                    MysteryBoxApi.instance.requestPrePay(
                        this@MysteryOrderdetailsActivity,
                        object : NetSimpleCallBack<PayData>() {
                            override fun onSuccess(
                                response: PayData?,
                                urlType: String?,
                                msg: String?
                            ) {
                                // A null response or a null order_id throws here, before any
                                // payment path starts.
                                orderId = response?.order_id ?: throw NullPointerException()
                                // When neither payment payload is present, no third-party payment
                                // is started: the purchase is treated as complete and success is
                                // posted at once. The WeChat branch posts nothing from this
                                // handler.
                                if (response.pay_result != null || response.alipay_result != null) {
                                    // payType 1 uses pay_result; 2 and 21 (installments) use
                                    // alipay_result. Each value comes from the choice made in PayDialog.
                                    if (payType == 1) {

                                        // Only payType 1 reaches WeChat. A payType other than 1, 2
                                        // or 21 with a payload present starts nothing.
                                        payUtils.payWeChat(response.pay_result)
                                    } else if (payType == 2 || payType == 21) {//支付宝支付

                                        payUtils.payAliPay(response.alipay_result,
                                            object : PayUtils.OnPayCompleteListener {
                                                override fun onComplete() {
                                                    ToastUtil.showToast("支付成功！")
                                                    // This event is handled in onEventReceived above, which
                                                    // moves on to opening the box.
                                                    RxBus.post("rx_pay_success")
                                                }
                                            }
                                        )
                                    }
                                } else {
                                    ToastUtil.showToast("购买成功！")
                                    // This post goes to the same onEventReceived path as the
                                    // Alipay completion.
                                    RxBus.post("rx_pay_success")

                                }
                            }
                        }
                        , payType,
                        "",
                        orderData.order_no, orderData.box_id, orderData.goods_num,
                        "", 0
                    )
                }
            }, orderData.box_price)
        }
        // Closes the order identified by mPresenter.orderId and shows the server message. The
        // order list is told to refresh before this screen finishes.
        headerView.findViewById<MyButton>(R.id.btnCancel).setOnClickListener {
            MysteryBoxApi.instance.closeOrder(
                this,
                true,
                object : NetSimpleCallBack<Void>() {
                    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                        ToastUtil.showToast(msg)

                        RxBus.post("rx_refrsh_order_list")
                        finish()
                    }
                },
                mPresenter.orderId
            )

        }

        // Unlike the payment path, this opens the box screen without finishing the details screen
        // or posting a list refresh.
        headerView.findViewById<MyButton>(R.id.btnResult).setOnClickListener {

            MysteryBoxApi.instance.fetchBoxDetails(mContext, true, object : NetSimpleCallBack<BoxDetailsData>() {
                override fun onSuccess(response: BoxDetailsData?, urlType: String?, msg: String?) {
                    OpenMyseryBoxActivity.launch(mContext, orderData.goods_num, mPresenter.orderId, response)
                }
            }, orderData.box_id
            )
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // scrollY is the running sum of dy since creation, not an offset read from the
                // view. The header height is read on each scroll, because it is only known after
                // layout.
                scrollY += dy
                val headerHeight =
                    headerView.findViewById<LinearLayout>(R.id.header_item_info).height

                //滑到顶部
                if (scrollY <= 0) {
                    findViewById<MyImageView>(R.id.btn_back).setImageResource(R.mipmap.icon_back_white)
                    findViewById<View>(R.id.toolbar_line).visibility = View.GONE
                    // mutate() is called so that changing the alpha does not also change other
                    // views sharing the same drawable state.
                    findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = 0
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 0f

                } else if (1 <= scrollY && headerHeight > scrollY) { //滑动中
                    findViewById<MyImageView>(R.id.btn_back).setImageResource(R.mipmap.icon_back_black)
                    findViewById<View>(R.id.toolbar_line).visibility = View.GONE
                    // Opacity grows linearly with scroll across the header's height. For example,
                    // with headerHeight 400 and scrollY 100, alpha is 0.25, so the background
                    // alpha is (0.25*255).toInt() = 63.
                    var alpha = (scrollY * 1.0f / headerHeight * 1.0f)
                    findViewById<TextView>(R.id.toolbarTitle).alpha = alpha
                    findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha =
                        (alpha * 255).toInt()
                } else { //滑动到最底层
                    findViewById<View>(R.id.toolbar_line).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = 255
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 1f


                }

            }
        })

    }

    /**
     * Never reset, so its accuracy depends on every scroll passing through onScrolled.
     */
    private var scrollY: Int = 0
    override fun getTitleText(): String {
        return ""
    }


    /**
     * Written from the prepay response in the pay handler. The cancel, result and event paths read
     * mPresenter.orderId instead.
     */
    var orderId = ""

    /**
     * Created on the first payment attempt, using mContext.
     */
    val payUtils: PayUtils by lazy {
        PayUtils(mContext)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that its callbacks no longer write to the header after this
        // screen is destroyed.
        countDownDisposable?.dispose()
    }

}
