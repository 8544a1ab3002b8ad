/*
 * Acts on the agreement dialog's buttons: agreeing sets up the SDK, saves acceptance and calls the
 * caller's listener; any other dismissing view finishes the activity.
 */
package com.cj.frame.mylibrary.wicket

import android.app.Activity
import android.view.View
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.utils.sp.SPUtils
import app.share.UmengInitializer
import lib.channel.app.common.ChannelUtil
import per.goweii.anylayer.Layer

class AgreementClickListener(
    private val onclick: UseTipsDialog.OnAgreementClickListener,
    private val activity: Activity
) :
    Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        when (v.id) {
            R.id.btnAgreement -> {
                UmengInitializer.initSdk(Utils.getAppContext(), false, ChannelUtil.getChannel(Utils.getAppContext(),"default"))
                // Any nonzero value makes UseTipsDialog.show skip the dialog and call
                // OnAgreementClick directly from then on.
                SPUtils.getInstance().put("key_is_show_service", 1)
                onclick.OnAgreementClick()
            }
            else -> activity.finish()
        }
    }
}
