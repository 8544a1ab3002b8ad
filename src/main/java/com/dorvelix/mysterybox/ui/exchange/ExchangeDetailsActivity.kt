/*
 * Lets the user redeem points for one item and have it shipped to an entered address. start passes
 * the goods id and the user's points as string extras. initView shows the points, loads region
 * data into the address picker and calls the presenter. That call's result fills the item card and
 * the rule link in onGenericResult. onViewClicked then handles the quantity buttons, the picker,
 * the points record, the rule page and the shipping button, which checks the form and calls
 * exchangePoints with the presenter's goodsId.
 */
package com.dorvelix.mysterybox.ui.exchange

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import lib.frame.base.common.bus.RxBus
import lib.frame.base.common.nav.ActivityNavigator
import app.mysterybox.request.MysteryBoxApi
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.SelectAddressUtils
import com.cj.frame.mylibrary.utils.SoftHideKeyBoardUtil
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.file.AssetUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.ExchangeDetailsData
import com.dorvelix.mysterybox.presenter.ExchangeDetailsPresenter
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity
import kotlinx.android.synthetic.main.activity_exchange_deatils.*

/**
 * <pre>
 * desc   :兑换详情
 * <pre/>
 */
class ExchangeDetailsActivity : BaseActivity<ExchangeDetailsPresenter>() {
    companion object {
        @JvmStatic
        fun start(context: Context, goods_id: String, integral: String) {
            val starter = Intent(context, ExchangeDetailsActivity::class.java)
            starter.putExtra("goods_id", goods_id)
            starter.putExtra("integral", integral)
            context.startActivity(starter)
        }
    }

    // Lazy, so findViewById runs only after the layout is in place. initView first touches it to
    // load region.json, so the data is parsed before the picker is opened from text_select_area.
    val addressUtils: SelectAddressUtils by lazy {
        SelectAddressUtils(this, findViewById(R.id.text_select_area))
    }

    // Stays empty until onGenericResult runs. Tapping the right title before that opens the web page
    // with this initial value.
    var rule: String = ""
    // Quantity to redeem, starting at 1. btnAdd pre-increments, so the first tap shows 2. btnSub
    // lowers it only while it is above 1: from 2 one tap gives 1, and a further tap changes
    // nothing.
    var exchangeNum = 1
    override fun getTitleText(): String = setTitleRight("积分兑换", "规则")

    override fun getLayoutId() = R.layout.activity_exchange_deatils

    override fun isToolbarEnabled() = false

    override fun isEventBusEnabled() = false

    override fun initView() {
        // Shows the extra as passed to start. If the extra is absent, the string template renders
        // it as null.
        tv_integral.text = "我的积分：${intent.getStringExtra("integral")}"
        SoftHideKeyBoardUtil.assistActivity(this)
        addressUtils.startAnalysisData(AssetUtils.getJson("region.json"))
        mPresenter.refreshDone()

    }

    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        result as ExchangeDetailsData
        GlideImgLoaderUtils.show(this, imgGoods, result.goods.image)
        tvGoodsTitle.text = result.goods.name
        tvDescribe.text = "所需积分：${result.goods.need_points}"
        rule = result.link.rule
    }

    override fun createPresenter() = ExchangeDetailsPresenter(mContext)

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.tv_integral -> {
                ActivityNavigator.openActivity(this, IntegralRecordActivity::class.java)
            }
            R.id.btnAdd -> {
                tvExchangeNum.text = (++exchangeNum).toString()
            }
            R.id.btnSub -> {
                if (exchangeNum > 1)
                    tvExchangeNum.text = (--exchangeNum).toString()
            }
            R.id.text_select_area -> {
                addressUtils.showPickerView()
            }
            R.id.btn_shipsments -> {
                // Fields are checked in the order name, phone, area, detail address. The first
                // empty one shows its toast and ends the click. TextUtils.isEmpty rejects only
                // empty text, so whitespace passes.
                if (TextUtils.isEmpty(etName.text)) {
                    ToastUtil.showToast("请输入收货姓名")
                    return
                }
                if (TextUtils.isEmpty(etPhone.text)) {
                    ToastUtil.showToast("请输入手机号码")
                    return
                }
                if (TextUtils.isEmpty(text_select_area.text)) {
                    ToastUtil.showToast("请选择所在地区")
                    return
                }
                if (TextUtils.isEmpty(etDetailsAddress.text)) {
                    ToastUtil.showToast("请输入详细地址")
                    return
                }
                // After the callback, the arguments are goods id, quantity, name, phone, area text
                // and detail address, in that order. The area is sent as the picker's displayed
                // text.
                MysteryBoxApi.exchangePoints(
                    mContext,
                    object : NetSimpleCallBack<Void>() {
                        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                            ToastUtil.showToast(msg)
                            // Posts this event string on RxBus for any subscriber to it. The
                            // activity then opens MyGoodsActivity with extra 1 and finishes, so
                            // Back does not return to the filled form.
                            RxBus.post("rx_refrsh_exchange_list")
                            ActivityNavigator.openActivityWithExtra(
                                this@ExchangeDetailsActivity,
                                MyGoodsActivity::class.java,
                                1
                            )
                            finish()
                        }
                    },
                    mPresenter.goodsId,
                    exchangeNum,
                    etName.text.toString(),
                    etPhone.text.toString(),
                    text_select_area.text.toString(),
                    etDetailsAddress.text.toString()
                )
            }
            R.id.act_title_main_right -> {
                ActivityNavigator.openWebPage(
                    this,
                    "兑换规则",
                    rule
                )
            }
        }
    }

}
