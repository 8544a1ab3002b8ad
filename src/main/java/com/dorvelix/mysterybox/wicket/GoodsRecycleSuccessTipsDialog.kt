/*
 * Shows a centered, zoom-animated dialog after a recycle refund succeeds. It fills the title, the
 * minimum-spend text and the deduction amount from the given coupon. Its single button posts two
 * RxBus events, finishes the Activity given as context and closes the dialog.
 */
package com.dorvelix.mysterybox.wicket

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.CouponData
import lib.frame.base.common.nav.ActivityRouter
import lib.frame.base.common.bus.RxBus
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object GoodsRecycleSuccessTipsDialog {

    fun show(context: Context,coupon: CouponData.Coupon) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_goods_recyle_success_tips)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(object : Layer.OnClickListener{
                override fun onClick(holder: Layer, view: View) {
                    // The two events are posted before the screen is finished, so subscribers
                    // receive them while the Activity still exists.
                    RxBus.post("rx_refrsh_goods_list")
                    RxBus.post("rx_use_discount_coupon")
                    // context must be an Activity here, because it is cast to one to be finished.
                    ActivityRouter.getInstance().finishActivity((context as Activity))
                }

            },R.id.btn_go)
            .bindData(object : Layer.DataBinder{
                override fun bindData(holder: Layer) {
                    val tv_title = holder.getView<TextView>(R.id.tv_title)!!
                    val tv_tips = holder.getView<TextView>(R.id.tv_tips)!!
                    val tv_price = holder.getView<TextView>(R.id.tv_price)!!

                    tv_title.text = coupon.title
                    // achieve_price is placed inside label text, while deduction_price is set as
                    // it stands.
                    tv_tips.text = "满${coupon.achieve_price}元使用"
                    tv_price.text = coupon.deduction_price
                }

            })
            .show()

    }
}
