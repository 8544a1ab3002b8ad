package com.cj.frame.mylibrary.wicket

import android.widget.TextView
import com.cj.frame.mylibrary.R
import per.goweii.anylayer.Layer

/**
 * Puts CommonTipsDialog's message and its cancel and confirm labels into the layout.
 */
class MessageBinder(
    private val msg: String,
    private val cancel: String,
    private val confirm: String
) : Layer.DataBinder {
    override fun bindData(layer: Layer) {
        layer.getView<TextView>(R.id.tv_content)?.text = msg
        layer.getView<TextView>(R.id.btnCancel)?.text = cancel
        layer.getView<TextView>(R.id.btnConfirm)?.text = confirm
    }
}
