package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import com.cj.frame.mylibrary.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer

object CommonTipsDialog {
    /**
     * listener may be null. Confirm and cancel both go through CommonTipsClickListener, and msg is
     * put into the layout by MessageBinder, with the cancel and confirm labels.
     */
    fun show(
        msg: String,
        cancel: String = "取消",
        confirm: String = "确定",
        listener: OnClickListener? = null
    ) {
        AnyLayer.dialog().contentView(R.layout.dialog_common_tips)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(
                CommonTipsClickListener(listener),
                R.id.btnConfirm,
                R.id.btnCancel
            )
            .bindData(MessageBinder(msg, cancel, confirm))
            .show()
    }

    interface OnClickListener {
        fun OnConfirmClick()
        fun OnCancelClick()
    }

}
