/*
 * Copies the server's isShowAliPay and isShowWxPay flags into the shared PayFlags; on error
 * nothing changes, so earlier values stay.
 */
package com.dorvelix.mysterybox

import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.mysterybox.data.ShowPayData
import app.dialog.PayFlags

class ShowPayCallBack : NetSimpleCallBack<ShowPayData>() {
    override fun onSuccess(response: ShowPayData?, urlType: String?, msg: String?) {
        PayFlags.showAliPay = response!!.isShowAliPay
        PayFlags.showWxPay = response.isShowWxPay
    }

    override fun onError(urlType: String?, msg: String?) {
    }
}
