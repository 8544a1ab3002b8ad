package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import app.navigation.ActivityNavigator
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.ShipmentsSuccessData
import com.dorvelix.mysterybox.ui.mine.RetundSuccessActivity
import o.a.a.d_2
import o.a.a.h_2
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object ShipmentsDialog {
    /**
     * btn_confirm opens RetundSuccessActivity, the same screen the refund flow ends on; btn_cancel
     * matches no branch in the handler, and bindData fills nothing.
     */
    fun show(context: Context, response: ShipmentsSuccessData?) {
        d_2.b(context)
            .u0(R.layout.dialog_shipments)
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
                            ActivityNavigator.start(context, RetundSuccessActivity::class.java)
                        }
                    }
                }
            }, R.id.btn_cancel , R.id.btn_confirm)
            .e(object : h_2.g_2 {
                override fun bindData(layer: h_2) {
                }
            })
            .L()
    }
}
