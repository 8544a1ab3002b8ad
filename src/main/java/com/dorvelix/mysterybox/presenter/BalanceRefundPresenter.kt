/*
 * Submits a balance refund request and, once it succeeds, shows the server message, resets the
 * cached user balance and closes the refund screen.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.mysterybox.data.RefundBalanceData
import com.dorvelix.mysterybox.ui.mine.BalanceRefundActivity

import app.dialog.Callback
import app.dialog.UserSession
import app.mysterybox.request.MysteryBoxApi
import lib.frame.base.common.nav.ActivityRouter

class BalanceRefundPresenter(context: Context?) : BasePresenter<Callback, RefundBalanceData>(context) {

    override fun <C : Any?> requestWith(vararg args: C) {
        // Every call argument is forwarded unchanged to the refund request, with this presenter as
        // its callback.
        MysteryBoxApi.requestPayRefund(context, this, *args)
    }

    override fun onSuccess(response: RefundBalanceData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        ToastUtil.showToast(msg)
        // The locally cached balance is set to the string "0" without fetching it again from the
        // server.
        UserSession.balance = "0"
        ActivityRouter.getInstance().finishActivities(BalanceRefundActivity::class.java)
    }
}
