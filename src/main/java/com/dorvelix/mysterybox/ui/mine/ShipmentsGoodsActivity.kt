/*
 * Ships goods the user owns to an address they enter, paying the freight if any is due. The
 * presenter's load result arrives in onGenericResult, which fills the goods card and stores the
 * owned count, user_gid and rule link. Choosing an area asks the presenter for freight into
 * tvFreight. The ship button checks the form, opens PayDialog, and submits through MysteryBoxApi.
 * The response either finishes at once or starts an Alipay or WeChat payment. When the event bus
 * delivers rx_pay_success, onEventReceived asks the goods list to refresh, opens the success
 * screen with send_id and closes this one. Because send_id is lateinit, that event must come after
 * a submit has succeeded.
 */
package com.dorvelix.mysterybox.ui.mine

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.SelectAddressUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.file.AssetUtils
import com.cj.frame.mylibrary.view.roundedImageView.RoundedImageView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.PayData
import com.dorvelix.mysterybox.data.ShipmentData
import com.dorvelix.mysterybox.presenter.ShipmentPresenter
import com.dorvelix.mysterybox.ui.exchange.IntegralRecordActivity
import com.dorvelix.mysterybox.wicket.PayDialog

import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.bus.RxBus
import lib.frame.base.common.bus.EventMessage

import app.mysterybox.request.MysteryBoxApi

/**
 * 发货
 *
 */

class ShipmentsGoodsActivity : BaseActivity<ShipmentPresenter>() {

    /**
     * -1 until onGenericResult fills it from the goods data. btnAdd stops when the count equals
     * this value.
     */
    var goodsNum:Int=-1
    /**
     * Stays 0 until onGenericResult sets it from the goods data, and is sent as the goods
     * identifier with the shipment.
     */
    var userGid:Int=0
    /**
     * Empty until the goods data arrives. The title's right button opens it as a web page.
     */
    var rule:String=""
    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Must stay true, or onEventReceived never receives rx_pay_success and the screen would not
     * advance after payment.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_shipments
    }

    override fun getTitleText(): String {
        return setTitleRight("商品发货","规则")
    }

    /**
     * Set in the submit success callback before any payment begins, then read in onEventReceived
     * to tell the success screen which shipment to show.
     */
    lateinit var send_id: String

    companion object {
        @JvmStatic
        fun launch(context: Context, order_id: String, goods_id: String) {
            val intent = Intent(context, ShipmentsGoodsActivity::class.java).apply {
                putExtra("order_id", order_id)
                putExtra("goods_id", goods_id)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so findViewById runs after the layout is set; its first use is in initData. Only the
     * picked province is used to query freight, while city and place are ignored here.
     */
    val addressUtils: SelectAddressUtils by lazy {
        SelectAddressUtils(this, findViewById<TextView>(R.id.text_select_area), object : SelectAddressUtils.OnOptionsSelectStringListener {
            override fun onSelectId(province: String, city: String, place: String) {
                presenter.queryPrice(province, findViewById<TextView>(R.id.tvFreight))
            }
        })
    }

    /**
     * Created on first use, which is the first Alipay or WeChat payment.
     */
    val payUtils: PayUtils by lazy { PayUtils(this) }

    override fun initData() {
        // Feeds the region list from assets into the picker. This must happen before
        // showPickerView can offer any areas.
        addressUtils.startAnalysisData(AssetUtils.getJson("region.json"))
        // The loaded shipment data comes back through onGenericResult.
        presenter.refreshDone()

    }


    override fun <K> onGenericResult(result: K?, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result is treated as ShipmentData, so a different type would throw
        // ClassCastException here.
        result as ShipmentData
        GlideImgLoaderUtils.show(this, findViewById<RoundedImageView>(R.id.imgGoods), result.goods.image)
        findViewById<TextView>(R.id.tvGoodsTitle).text = result.goods.name
        // Upper bound for the quantity stepper in btnAdd.
        this.goodsNum = result.goods.goods_num
        this.userGid = result.goods.user_gid
        findViewById<TextView>(R.id.tvNum).text = "拥有数量：${result.goods.goods_num}"
        rule= result.link.rule
    }


    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        // Other events are handled by the base class only.
        if (event.tag == "rx_pay_success") {
            RxBus.post("rx_refrsh_goods_list")
            ActivityNavigator.openActivityWithExtra(this, ShipmentsSuccessActivity::class.java, send_id)
            // Closing the form means Back from the success screen does not return to a completed
            // shipment.
            finish();
        }
    }
    override fun createPresenter(): ShipmentPresenter = ShipmentPresenter(context)

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            // Before the data has loaded, rule is still empty and the page opens with an empty
            // address.
            R.id.act_title_main_right->{
                ActivityNavigator.openWebPage(this,"发货规则",rule)
            }
            R.id.btn_shipsments -> {
                // The four checks run in order and stop at the first empty field with a toast, so
                // only one message shows per tap.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etName).text)) {
                    ToastUtil.showToast("请输入收货姓名")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etPhone).text)) {
                    ToastUtil.showToast("请输入手机号码")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.text_select_area).text)) {
                    ToastUtil.showToast("请选择所在地区")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etDetailsAddress).text)) {
                    ToastUtil.showToast("请输入详细地址")
                    return
                }
                // The dialog shows presenter.price. The chosen pay type is submitted with the form
                // fields and the count in tvExchangeNum, and the returned payload of that method starts
                // payment.
                PayDialog.show(this, object : PayDialog.OnClickListener {
                    override fun onClick(type: Int) {
                        MysteryBoxApi.submitShipment(this@ShipmentsGoodsActivity, object : NetSimpleCallBack<PayData>() {
                            override fun onSuccess(response: PayData?, urlType: String?, msg: String?) {
                                // Three cases follow. With neither payload, success is posted at
                                // once. With an Alipay payload, success is posted from the Alipay
                                // callback. Otherwise the WeChat payload is handed to payWeChat,
                                // which does not post success in this code.
                                send_id =response?.send_id!!
                                // Nothing is due when the balance covered the freight.
                                if (response.pay_result == null && response.alipay_result == null) RxBus.post("rx_pay_success")
                                else if (response.alipay_result != null) payUtils.payAliPay(response.alipay_result) { RxBus.post("rx_pay_success") }
                                else payUtils.payWeChat(response.pay_result)
                            }

                        }, userGid, findViewById<EditText>(R.id.etName).text.toString(),
                                findViewById<EditText>(R.id.etPhone).text.toString(),
                                findViewById<TextView>(R.id.text_select_area).text.toString(),
                                findViewById<EditText>(R.id.etDetailsAddress).text.toString(), type,
                                findViewById<TextView>(R.id.tvExchangeNum).text.toString())
                    }

                }, presenter.price)

            }
            // The picker writes the chosen area into text_select_area and fires onSelectId.
            R.id.text_select_area -> addressUtils.showPickerView()


            // Opens the points record screen.
            R.id.llGetIntegral -> {
                ActivityNavigator.openActivity(this,IntegralRecordActivity::class.java)
            }

            // Raises the count by one up to goodsNum. For example, with goodsNum 3, a count of 2
            // becomes 3, and a count of 3 only shows a toast. While goodsNum is still -1, every
            // count is at or above it, so nothing increases. Text that is not an integer makes
            // parseInt throw.
            R.id.btnAdd -> {
                val textView = findViewById<TextView>(R.id.tvExchangeNum)
                val num = Integer.parseInt(textView.text.toString())
                if (num >= goodsNum) {
                    ToastUtil.showToast("已经是最大数量了！")
                } else {
                    textView.text = (num + 1).toString()
                }

            }
            // Lowers the count by one but never below 1. For example, 2 becomes 1, and 1 only
            // shows a toast.
            R.id.btnSub -> {
                val textView = findViewById<TextView>(R.id.tvExchangeNum)
                var num = Integer.parseInt(textView.text.toString())
                if (num > 1) {
                    textView.text = (--num).toString()
                }else{
                    ToastUtil.showToast("没法减少了！")
                }
            }
        }
    }


}
