/*
 * Shows a centered, zooming confirmation dialog that displays a freshly generated captcha bitmap
 * and leads into the second refund step. Both buttons close the dialog, and confirm also opens
 * RefundConfirmStep2Dialog with the same context.
 */
package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.cj.frame.mylibrary.utils.CaptchaImageUtil
import com.dorvelix.mysterybox.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object RefundConfirmStep1Dialog {
    fun show(context: Context) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_refund_confirms_step_1)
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
                    // Cancel is handled entirely by the dismiss registration, so only confirm
                    // needs a branch.
                    when (v.id) {
                        R.id.btn_confirm ->{
                            RefundConfirmStep2Dialog.show(context)
                        }
                    }
                }
            }, R.id.btn_cancel , R.id.btn_confirm)
            .bindData(object : Layer.DataBinder {
                override fun bindData(layer: Layer) {
                    // The view lookup is nullable, so if the layout has no img_code the image step
                    // is skipped; otherwise a new captcha is created on every show.
                    val imgCode = layer.getView<ImageView>(R.id.img_code)
                    imgCode?.setImageBitmap(CaptchaImageUtil.getInstance().createCodeImage())
                }
            })
            .show()
    }
}
