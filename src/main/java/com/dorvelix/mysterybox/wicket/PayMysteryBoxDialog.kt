package com.dorvelix.mysterybox.wicket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.dialog.PayFlags
import app.mysterybox.request.MysteryBoxApi

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ArithUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.UseTipsDialog
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.BoxDetailsData
import com.dorvelix.mysterybox.data.CouponData
import com.dorvelix.mysterybox.data.PayData
import com.dorvelix.mysterybox.data.PersonalCenterData
import com.dorvelix.mysterybox.ui.home.MyCouponActivity

import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.bus.RxBus

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

import per.goweii.anylayer.DragLayout

/**
 * 购买盲盒Dialog
 */
class PayMysteryBoxDialog(private val context: Context) {

    /**
     * Filled in bindData from data.link.rule_treaty and read by the rules button and
     * clickableSpan; being lateinit, reading it before the dialog has been bound throws.
     */
    lateinit var url_rule_treaty: String
    /**
     * Account balance from the personal-center response, set before the dialog is built and
     * subtracted from the box price to get allPrice.
     */
    var userMoney = 0.0
    lateinit var data: BoxDetailsData
    /**
     * Both text views are bound in bindData, so reCalculateCouponPrice may only run after the
     * dialog has been shown at least once, or these lateinit fields throw.
     */
    lateinit var tv_select_coupon: TextView
    lateinit var tv_all_price: TextView
    /**
     * Deduction currently subtracted from allPrice, kept so that a later coupon swap can add it
     * back first.
     */
    var couponMoney = 0.0
    /**
     * Sent as the coupon argument of the prepay request; show resets it so a new dialog starts
     * with no coupon.
     */
    var couponId = ""
    /**
     * Stored from each successful prepay response.
     */
    var order_id = ""
    /**
     * Amount still to pay after the balance and any coupon; it may go negative, and only the
     * displayed text is clamped.
     */
    var allPrice = 0.0
    /**
     * Created on the first payment and reused for later ones on this dialog object.
     */
    val mPayUtil: PayUtils by lazy {
        PayUtils(context)
    }

    /**
     * Swaps the applied coupon, for example price 30 and balance 10 give 20, coupon 5 gives 15,
     * then choosing coupon 3 adds back 5 and subtracts 3 to give 17.
     */
    fun reCalculateCouponPrice(coupon: CouponData.Coupon) {
        allPrice = ArithUtils.sub(allPrice, -couponMoney) // 先退回已选的优惠券，再减新选的
        couponMoney = coupon.deduction_price.toDouble()
        tv_select_coupon.text = "已选择${couponMoney}元优惠券"
        couponId = coupon.id
        allPrice = ArithUtils.sub(allPrice, couponMoney)
        // The display shows 0.00 for zero or less, but allPrice keeps its negative value, so with
        // allPrice 2 and coupon 5 it holds -3, and switching to coupon 1 gives -3 + 5 - 1 = 1.
        if (allPrice > 0) {
            tv_all_price.text = allPrice.toString()
        } else {
            tv_all_price.text = "0.00"
        }
    }

    /**
     * @param source 1：一发入魂
     *               其他：五连绝世
     */
    fun show(source: Int, data: BoxDetailsData? = null) {
        // The non-null assertion throws if data is null, even though the parameter defaults to
        // null, so callers must always pass box details.
        this.data = data!!
        couponMoney = 0.0 // 每次打开都未选优惠券
        couponId = ""
        // The balance is fetched first and the dialog is only built inside onSuccess, so nothing
        // is shown when this request does not succeed.
        MysteryBoxApi.instance.fetchPersonalCenter(context, true, object : NetSimpleCallBack<PersonalCenterData>() {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(response: PersonalCenterData?, urlType: String?, msg: String?) {
                // Throws if the success callback delivers a null response.
                userMoney = response!!.user_info.money.toDouble()
                // Built as a bottom sheet that can be dragged down or tapped outside to close,
                // over a dimmed and slightly blurred background.
                AnyLayer.dialog(context)
                    .contentView(R.layout.dialog_pay_mystery_box)
                    .backgroundDimDefault()
                    .dragDismiss(DragLayout.DragStyle.Bottom)
                    .gravity(Gravity.BOTTOM)
                    .cancelableOnTouchOutside(true)
                    .backgroundBlurPercent(0.05f)
                    .backgroundColorInt(Color.parseColor("#33000000"))
                    .onClick(object : Layer.OnClickListener {
                        // Receives clicks for the six ids listed after this listener, and looks up
                        // the three payment check boxes again on every click.
                        override fun onClick(layer: Layer, v: View) {
                            val cb_wechat: CheckBox = layer.getView<CheckBox>(R.id.cb_wechat)!!
                            val cb_zhifubao: CheckBox = layer.getView<CheckBox>(R.id.cb_zhifubao)!!
                            val cb_fabei: CheckBox = layer.getView<CheckBox>(R.id.cb_fabei)!!
                            // The row clicks only check their own box; the checked-change
                            // listeners set in bindData then uncheck the other two, which keeps
                            // exactly one method selected.
                            when (v.id) {
                                R.id.btn_details_rule -> {
                                    // Uses UseTipsDialog.context as the navigation context, not
                                    // this dialog's context.
                                    ActivityNavigator.openWebPage(UseTipsDialog.context, "《盲盒规则&支付协议》", url_rule_treaty)
                                }
                                R.id.tv_select_coupon -> {
                                    // Opens the coupon list with mode 1, the box id and the same
                                    // source; reCalculateCouponPrice is the method in this class
                                    // that applies a coupon to the shown total.
                                    MyCouponActivity.start(this@PayMysteryBoxDialog.context, 1, data.box_id, source)
                                }
                                R.id.ll_wechat -> {
                                    cb_wechat.isChecked = true
                                }
                                R.id.ll_zhifubao -> {
                                    cb_zhifubao.isChecked = true
                                }
                                R.id.ll_fabei -> {
                                    cb_fabei.isChecked = true
                                }
                                R.id.btnPay -> {
                                    // Maps the selection to a pay type code, WeChat 1, Alipay 2,
                                    // the third method 21, and falls back to 21 when no box is
                                    // checked.
                                    val payType = if (cb_wechat.isChecked) {
                                        1
                                    } else if (cb_zhifubao.isChecked) {
                                        2
                                    } else if (cb_fabei.isChecked) {
                                        21
                                    } else 21
                                    // Prepay takes the pay type, two empty strings, the box id,
                                    // source, the selected couponId and 0.
                                    MysteryBoxApi.instance.requestPrePay(this@PayMysteryBoxDialog.context, object : NetSimpleCallBack<PayData>() {
                                        override fun onSuccess(response: PayData?, urlType: String?, msg: String?) {
                                            order_id = response!!.order_id
                                            // A response with neither payment payload is treated
                                            // as an immediate purchase, showing the toast and
                                            // posting "rx_pay_success" on RxBus without any
                                            // payment SDK.
                                            if (response.pay_result == null && response.alipay_result == null) {
                                                ToastUtil.showToast("购买成功！")
                                                RxBus.post("rx_pay_success")
                                            } else {
                                                // Codes 2 and 21 both go through the Alipay call
                                                // with alipay_result; the WeChat branch posts no
                                                // success event from this class.
                                                when (payType) {
                                                    1 -> {
                                                        mPayUtil.payWeChat(response.pay_result)
                                                    }
                                                    2, 21 -> {
                                                        mPayUtil.payAliPay(response.alipay_result, object : PayUtils.OnPayCompleteListener {
                                                            override fun onComplete() {
                                                                //支付结果通知
                                                                ToastUtil.showToast("购买成功！")
                                                                RxBus.post("rx_pay_success")
                                                            }
                                                        })
                                                    }

                                                }
                                            }
                                            // Runs after every successful prepay response, so the
                                            // sheet closes whether or not an external payment is
                                            // still under way.
                                            layer.dismiss()
                                        }
                                    }, payType, "", "", data.box_id, source, couponId, 0)
                                }
                            }
                        }
                    }, R.id.tv_select_coupon, R.id.btn_details_rule, R.id.btnPay, R.id.ll_wechat, R.id.ll_zhifubao, R.id.ll_fabei)
                    .onClickToDismiss(R.id.btnDismiss)
                    .bindData(object : Layer.DataBinder {
                        // Runs when the layer binds its views; it fills the two lateinit text
                        // fields, sets up the payment choices and computes the first allPrice.
                        override fun bindData(layer: Layer) {
                            tv_select_coupon = layer.getView<TextView>(R.id.tv_select_coupon)!!
                            tv_all_price = layer.getView<TextView>(R.id.tv_all_price)!!
                            val img_goods = layer.getView<ImageView>(R.id.img_goods)!!
                            val tv_goods_name = layer.getView<TextView>(R.id.tv_goods_name)!!
                            val tv_type = layer.getView<TextView>(R.id.tv_type)!!
                            val tv_goods_price = layer.getView<TextView>(R.id.tv_goods_price)!!
                            val tv_xieyi = layer.getView<TextView>(R.id.tv_xieyi)!!
                            val tv_balance = layer.getView<TextView>(R.id.tv_balance)!!
                            val cb_wechat = layer.getView<CheckBox>(R.id.cb_wechat)!!
                            val cb_zhifubao = layer.getView<CheckBox>(R.id.cb_zhifubao)!!
                            val cb_fabei = layer.getView<CheckBox>(R.id.cb_fabei)!!
                            val ll_wechat = layer.getView<LinearLayout>(R.id.ll_wechat)!!
                            val ll_zhifubao = layer.getView<LinearLayout>(R.id.ll_zhifubao)!!
                            // The WeChat and Alipay rows follow PayFlags, while the third row
                            // always stays visible.
                            ll_wechat.visibility = if (PayFlags.showWxPay == 1) View.VISIBLE else View.GONE
                            ll_zhifubao.visibility = if (PayFlags.showAliPay == 1) View.VISIBLE else View.GONE
                            // Default selection prefers WeChat, then Alipay; if neither flag is 1,
                            // no box starts checked and the pay button falls back to code 21.
                            if (PayFlags.showWxPay == 1) {
                                cb_wechat.isChecked = true
                            } else if (PayFlags.showAliPay == 1) {
                                cb_zhifubao.isChecked = true
                            }
                            // Boxes ignore direct taps, so selection changes only through the row
                            // click handlers.
                            cb_wechat.isClickable = false
                            cb_zhifubao.isClickable = false
                            cb_fabei.isClickable = false
                            // Each listener clears the other two boxes when its own box becomes
                            // checked, which gives radio-button behaviour across three plain check
                            // boxes.
                            cb_wechat.setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    cb_zhifubao.isChecked = false
                                    cb_fabei.isChecked = false
                                }
                            }
                            cb_zhifubao.setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    cb_wechat.isChecked = false
                                    cb_fabei.isChecked = false
                                }
                            }
                            cb_fabei.setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    cb_wechat.isChecked = false
                                    cb_zhifubao.isChecked = false
                                }
                            }
                            tv_balance.text = "¥$userMoney"
                            GlideImgLoaderUtils.show(context, img_goods, data.box_img)
                            tv_goods_name.text = data.box_name
                            url_rule_treaty = data.link.rule_treaty
                            // Source 1 uses the single-draw prices, and every other value uses the
                            // five-draw prices.
                            tv_type.text = if (source == 1) "一发入魂" else "五连绝世"
                            if (source == 1) {
                                if (data.is_activity == 0) {
                                    tv_goods_price.text = data.price
                                } else {
                                    tv_goods_price.text = data.activity_price
                                }
                                // Activity price replaces the normal price when is_activity is not
                                // 0, for example price "29.9" and balance 10.0 give allPrice 19.9.
                                allPrice = if (data.is_activity == 0) {
                                    ArithUtils.sub(data.price, userMoney.toString())
                                } else {
                                    ArithUtils.sub(data.activity_price, userMoney.toString())
                                }
                                if (allPrice > 0) {
                                    tv_all_price.text = allPrice.toString()
                                }
                            } else {
                                if (data.is_activity == 0) {
                                    tv_goods_price.text = data.five_price
                                } else {
                                    tv_goods_price.text = data.five_activity_price
                                }
                                allPrice = if (data.is_activity == 0) {
                                    ArithUtils.sub(data.five_price, userMoney.toString())
                                } else {
                                    ArithUtils.sub(data.five_activity_price, userMoney.toString())
                                }
                            }
                            // Applied for both sources, with a total of zero or less shown as
                            // 0.00.
                            if (allPrice > 0) {
                                tv_all_price.text = allPrice.toString()
                            } else {
                                tv_all_price.text = "0.00"
                            }
                            // The agreement title is appended to the purchase notes, and the span
                            // below covers the first place that title appears in the text.
                            tv_xieyi.text = data.purchase_notes.select_info + "《盲盒规则&支付协议》"
                            val style = SpannableStringBuilder(tv_xieyi.text)
                            style.setSpan(clickableSpan, tv_xieyi.text.indexOf("《盲盒规则&支付协议》"), tv_xieyi.text.indexOf("《盲盒规则&支付协议》") + "《盲盒规则&支付协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                            tv_xieyi.movementMethod = LinkMovementMethod.getInstance()
                            tv_xieyi.setText(style)
                            // A transparent highlight removes the tap colour from the link text.
                            tv_xieyi.highlightColor = Color.parseColor("#00000000")//设置点击效果
                        }
                    }).show()
            }
        })
    }

    /**
     * Reads url_rule_treaty only when tapped, so it uses the value bindData set; it draws the
     * agreement text in teal without an underline.
     */
    private var clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.openWebPage(UseTipsDialog.context, "《盲盒规则&支付协议》", url_rule_treaty)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#04CCC5")
            ds.isUnderlineText = false
        }
    }
}
