package com.dorvelix.mysterybox.wicket

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.CouponData
import framework.common.android.base.util.ActivityRouter
import framework.common.android.base.event.RxBus
import o.a.a.d_2
import o.a.a.h_2
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object GoodsRecycleSuccessTipsDialog {

    /**
     * Shows the coupon returned by a goods recycle.
     */
    fun show(context: Context,coupon: CouponData.Coupon) {
        d_2.b(context)
            .u0(R.layout.dialog_goods_recyle_success_tips)
            .m0()
            .w0(DragLayout.c_2.None)
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.ZOOM)
            .q0(true)
            .g0(0.05f)
            .j0(Color.parseColor("#33000000"))
            .v(object : h_2.i_2{
                override fun onClick(holder: h_2, view: View) {
                    // Both events are posted before the activity is finished. Subscribers match
                    // these exact strings, so the strings cannot change on this side alone.
                    RxBus.post("rx_refrsh_goods_list")
                    RxBus.post("rx_use_discount_coupon")
                    // context must be an Activity, or this cast throws ClassCastException.
                    ActivityRouter.getInstance().finishActivity((context as Activity))
                }

            },R.id.btn_go)
            .e(object : h_2.g_2{
                override fun bindData(holder: h_2) {
                    val tv_title = holder.p<TextView>(R.id.tv_title)!!
                    val tv_tips = holder.p<TextView>(R.id.tv_tips)!!
                    val tv_price = holder.p<TextView>(R.id.tv_price)!!

                    tv_title.text = coupon.title
                    // For example, achieve_price 100 shows "满100元使用".
                    tv_tips.text = "满${coupon.achieve_price}元使用"
                    tv_price.text = coupon.deduction_price
                }

            })
            .L()

    }
}
