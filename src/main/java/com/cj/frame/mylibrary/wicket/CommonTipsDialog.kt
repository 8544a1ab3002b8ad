package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import com.cj.frame.mylibrary.R
import o.a.a.d_2
import per.goweii.anylayer.DialogLayer

object CommonTipsDialog {
    /**
     * onclick may be null. Confirm and cancel both go through CommonTipsClickListener, and msg is
     * put into the layout by MessageBinder.
     */
    fun show(
        msg: String,
        cancel: String = "取消",
        confirm: String = "确定",
        onclick: OnClickListener? = null
    ) {
        d_2.a().u0(R.layout.dialog_common_tips)
            .q0(false)
            .O(false)
            .b0(DialogLayer.g_2.ZOOM)
            .g0(0.05f)
            .j0(Color.parseColor("#33000000"))
            .v(
                CommonTipsClickListener(onclick),
                R.id.btnConfirm,
                R.id.btnCancel
            )
            .e(MessageBinder(msg))
            .L()
    }

    interface OnClickListener {
        fun OnConfirmClick()
        fun OnCancelClick()
    }

}
