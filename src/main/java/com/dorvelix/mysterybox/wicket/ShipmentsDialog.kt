/*
 * Shows a centered, zooming shipment dialog whose binder fills no views. Cancel just closes the
 * dialog, while confirm closes it and opens RetundSuccessActivity through ActivityNavigator using
 * the caller's context.
 */
package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import lib.frame.base.common.nav.ActivityNavigator
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.ShipmentsSuccessData
import com.dorvelix.mysterybox.ui.mine.RetundSuccessActivity
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object ShipmentsDialog {
    fun show(context: Context, response: ShipmentsSuccessData?) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_shipments)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(object : Layer.OnClickListener {
                override fun onClick(
                    layer: Layer,
                    v: View
                ) {
                    // Only confirm needs a branch; cancel is closed by the dismiss registration
                    // alone.
                    when (v.id) {
                        R.id.btn_confirm ->{
                            ActivityNavigator.openActivity(context, RetundSuccessActivity::class.java)
                        }
                    }
                }
            }, R.id.btn_cancel , R.id.btn_confirm)
            .bindData(object : Layer.DataBinder {
                // Nothing from the response is bound, so the layout's static content is what
                // appears.
                override fun bindData(layer: Layer) {
                }
            })
            .show()
    }
}
