/*
 * Shows the centered, zooming second refund confirmation dialog. Cancel only closes it, while
 * confirm closes it and opens RetundSuccessActivity through ActivityNavigator with the caller's
 * context.
 */
package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import lib.frame.base.common.nav.ActivityNavigator
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.ui.mine.RetundSuccessActivity
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object RefundConfirmStep2Dialog {

    fun show(context: Context) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_refund_confirms_step_2)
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
                    // Cancel needs no branch because being registered for dismiss already closes
                    // the dialog.
                    when (v.id) {
                        R.id.btn_confirm ->{
                            ActivityNavigator.openActivity(context, RetundSuccessActivity::class.java)
                        }
                    }
                }
            }, R.id.btn_cancel , R.id.btn_confirm)
            .bindData(object : Layer.DataBinder {
                // No views are filled; the layout's static content is shown as is.
                override fun bindData(layer: Layer) {
                }
            })
            .show()
    }
}
