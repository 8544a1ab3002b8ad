/*
 * Shows a bottom-anchored payment dialog where the user picks a pay method and confirms, then
 * reports the choice as an Int to the caller's OnClickListener. The bindData step runs first: it
 * hides the WeChat and Alipay rows according to PayFlags, preselects the first visible one, makes
 * the checkboxes themselves non-clickable and wires checked-change listeners so at most one box
 * stays checked. After that, row taps in onClick are the only way to change the selection.
 * Pressing btnPay reads the boxes and calls the listener, and both btnPay and btnDismiss close the
 * dialog.
 */
package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import app.dialog.PayFlags
import com.dorvelix.mysterybox.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DragLayout

object PayDialog {
    interface OnClickListener {
        fun onClick(type: Int) // 1-微信支付 2-支付宝支付
    }

    /**
     * 支付方式选择Dialog
     */
    fun show(context: Context, listener: OnClickListener, price: String) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_pay)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.Bottom)
            .gravity(Gravity.BOTTOM)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(object : Layer.OnClickListener {
                override fun onClick(
                    layer: Layer,
                    v: View
                ) {
                    val cb_wechat = layer.getView<CheckBox>(R.id.cb_wechat)!!
                    val cb_zhifubao = layer.getView<CheckBox>(R.id.cb_zhifubao)!!
                    // Stays 21 when neither the WeChat nor the Alipay box is checked, for example
                    // when the fabei row was picked or both rows are hidden, so the caller
                    // receives 21 in that case.
                    var type = 21
                    if (cb_wechat.isChecked) {
                        type = 1
                    } else if (cb_zhifubao.isChecked) {
                        type = 2
                    }

                    // Only btnPay reaches the listener; btnDismiss is also registered here, so it
                    // simply closes the dialog with no callback.
                    when (v.id) {
                        R.id.btnPay ->{
                            listener.onClick(type)
                        }
                    }
                }

            }, R.id.btnDismiss, R.id.btnPay)
            .onClick(object : Layer.OnClickListener {
                // Checking one box here fires the change listeners set in bindData, which uncheck
                // the other two, so each tap leaves exactly the tapped row selected.
                override fun onClick(
                    layer: Layer,
                    v: View
                ) {
                    val cb_wechat = layer.getView<CheckBox>(R.id.cb_wechat)!!
                    val cb_zhifubao = layer.getView<CheckBox>(R.id.cb_zhifubao)!!
                    val cb_fabei = layer.getView<CheckBox>(R.id.cb_fabei)!!
                    when (v.id) {
                        R.id.ll_wechat -> {
                            cb_wechat.isChecked = true
                        }
                        R.id.ll_zhifubao -> {
                            cb_zhifubao.isChecked = true
                        }
                        R.id.ll_fabei -> {
                            cb_fabei.isChecked = true
                        }
                    }
                }
            }, R.id.ll_wechat, R.id.ll_zhifubao, R.id.ll_fabei)
            .bindData(object : Layer.DataBinder {
                override fun bindData(layer: Layer) {
                    val btnCommit = layer.getView<Button>(R.id.btnPay)!!
                    val cb_wechat = layer.getView<CheckBox>(R.id.cb_wechat)!!
                    val cb_zhifubao = layer.getView<CheckBox>(R.id.cb_zhifubao)!!
                    val cb_fabei = layer.getView<CheckBox>(R.id.cb_fabei)!!
                    val ll_wechat = layer.getView<LinearLayout>(R.id.ll_wechat)!!
                    val ll_zhifubao = layer.getView<LinearLayout>(R.id.ll_zhifubao)!!

                    // Only a flag value of exactly 1 shows a row; any other value removes it from
                    // the layout with GONE. The fabei row is never hidden here.
                    if (PayFlags.showWxPay == 1)
                        ll_wechat.visibility = View.VISIBLE
                    else
                        ll_wechat.visibility = View.GONE
                    if (PayFlags.showAliPay == 1)
                        ll_zhifubao.visibility = View.VISIBLE
                    else
                        ll_zhifubao.visibility = View.GONE

                    // WeChat wins when both are enabled; if neither flag is 1, nothing is
                    // preselected and pressing pay sends 21.
                    if (PayFlags.showWxPay == 1)
                        cb_wechat.isChecked = true
                    else if (PayFlags.showAliPay == 1)
                        cb_zhifubao.isChecked = true
                    // With the boxes not clickable, touches pass to the enclosing ll_ rows, so the
                    // selection changes only through the onClick handler above.
                    cb_wechat.isClickable = false
                    cb_zhifubao.isClickable = false
                    cb_fabei.isClickable = false

                    // Only the checked case acts, so the unchecks it causes fire listeners that do
                    // nothing, which prevents a loop.
                    cb_wechat.setOnCheckedChangeListener { _, isChecked: Boolean ->
                        if (isChecked) {
                            cb_zhifubao.isChecked = false
                            cb_fabei.isChecked = false
                        }
                    }

                    cb_zhifubao.setOnCheckedChangeListener { _, isChecked: Boolean ->
                        if (isChecked) {
                            cb_wechat.isChecked = false
                            cb_fabei.isChecked = false
                        }
                    }

                    cb_fabei.setOnCheckedChangeListener { _, isChecked: Boolean ->
                        if (isChecked) {
                            cb_wechat.isChecked = false
                            cb_zhifubao.isChecked = false
                        }
                    }
                    // The price string is inserted unchanged, so "9.90" shows as 支付：¥9.90.
                    btnCommit.text = "支付：¥$price"//设置支付金额
                }

            })
            .show()
    }
}
