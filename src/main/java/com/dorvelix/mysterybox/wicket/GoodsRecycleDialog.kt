/*
 * Shows a centered, zoom-animated dialog that asks the user to confirm recycling one goods item,
 * identified by order_id and user_goods_id. When the dialog binds, it requests the refund notice
 * and fills both texts and the rule link once the reply arrives. The rule button opens that link
 * and leaves the dialog open. Cancel and confirm both close it, and confirm also sends the refund
 * request. A successful reply opens GoodsRecycleSuccessTipsDialog with the returned coupon.
 */
package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.CouponData
import com.dorvelix.mysterybox.data.RecycleData
import app.mysterybox.request.MysteryBoxApi
import lib.frame.base.common.nav.ActivityNavigator
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object GoodsRecycleDialog {

    fun show(context: Context,order_id:String,user_goods_id:String) {
        // 回收规则链接，加载回收信息后填入
        var rule_url:String = ""

        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_goods_recyle)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClick(object: Layer.OnClickListener {
                // Registered through onClick rather than onClickToDismiss, so the confirmation
                // stays open behind the web page.
                override fun onClick(holder: Layer, view: View) {
                    ActivityNavigator.openWebPage(context,"回收规则",rule_url)
                }

            },R.id.btn_recycle_rule)
            .onClickToDismiss(object : Layer.OnClickListener{
                override fun onClick(holder: Layer, view: View) {
                    when (view.id){
                        R.id.btn_confirm ->{
                            // The refund request is sent as the dialog is dismissed. Only a
                            // success reply leads on to the next dialog.
                            MysteryBoxApi.instance.requestGoodsRefund(context,object : NetSimpleCallBack<CouponData>() {
                                override fun onSuccess(response: CouponData?, urlType: String?, msg: String?) {
                                    val coupon = response?.coupon
                                    GoodsRecycleSuccessTipsDialog.show(context,coupon!!)
                                }

                            },order_id,user_goods_id)
                        }
                    }
                }

            },R.id.btn_cancel,R.id.btn_confirm)
            .bindData(object : Layer.DataBinder{
                override fun bindData(holder: Layer) {
                    val tv_tip = holder.getView<TextView>(R.id.tv_tip)!!
                    val tv_content = holder.getView<TextView>(R.id.tv_content)!!

                    // A new notice request is made each time bindData runs. Until the reply
                    // arrives, both texts show the layout's defaults.
                    MysteryBoxApi.instance.fetchGoodsRefundNotice(context,object : NetSimpleCallBack<RecycleData>() {
                        override fun onSuccess(response: RecycleData?, urlType: String?, msg: String?) {

                            // Both sentences show the same refund_money value.
                            tv_tip.text = "盲盒实付金额¥${response!!.refund_money}，回收金额为盲盒实付金额的"
                            tv_content.text = "回收¥${response.refund_money}并返回账户余额，是否回收？"
                            rule_url = response.link.refund_rule

                        }

                    },order_id,user_goods_id)


                }

            })
            .show()

    }
}
