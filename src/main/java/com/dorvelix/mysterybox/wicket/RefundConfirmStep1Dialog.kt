package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.cj.frame.mylibrary.utils.CaptchaImageUtil
import com.dorvelix.mysterybox.R
import o.a.a.d_2
import o.a.a.h_2
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object RefundConfirmStep1Dialog {
    /**
     * First step of the refund confirmation. btn_confirm opens RefundConfirmStep2Dialog;
     * btn_cancel matches no branch in the handler below.
     */
    fun show(context: Context) {
        d_2.b(context)
            .u0(R.layout.dialog_refund_confirms_step_1)
            .m0()
            .w0(DragLayout.c_2.None)
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.ZOOM)
            .q0(true)
            .g0(0.05f)
            .j0(Color.parseColor("#33000000"))
            .v(object : h_2.i_2 {
                override fun onClick(
                    layer: h_2,
                    v: View
                ) {
                    when (v.id) {
                        R.id.btn_confirm ->{
                            RefundConfirmStep2Dialog.show(context)
                        }
                    }
                }
            }, R.id.btn_cancel , R.id.btn_confirm)
            .e(object : h_2.g_2 {
                override fun bindData(layer: h_2) {
                    val imgCode = layer.p<ImageView>(R.id.img_code)
                    // A new code image is drawn every time the layer binds; nothing happens if
                    // img_code is not in the layout.
                    imgCode?.setImageBitmap(CaptchaImageUtil.getInstance().createCodeImage())
                }
            })
            .L()
    }
}
