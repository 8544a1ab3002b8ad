package com.cj.frame.mylibrary.wicket

import android.view.View
import com.cj.frame.mylibrary.R
import per.goweii.anylayer.Layer

/**
 * Passes the taps on CommonTipsDialog's confirm and cancel buttons to onclick (which may be null).
 * The layer dismisses itself.
 */
class CommonTipsClickListener(private val onclick: CommonTipsDialog.OnClickListener?) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        when (v.id) {
            R.id.btnConfirm -> onclick?.OnConfirmClick()
            R.id.btnCancel -> onclick?.OnCancelClick()
        }
    }
}
