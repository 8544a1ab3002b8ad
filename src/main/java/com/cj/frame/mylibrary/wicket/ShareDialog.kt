/*
 * Shows a bottom sheet with two WeChat share targets and a cancel button over a dimmed screen. Any
 * of the three buttons dismisses the sheet. The two share buttons then either call the caller's
 * listener or, when none was given, share the app's download page to the chosen target through
 * ShareHelper. The listener is checked at tap time, so a null listener only matters once a button
 * is pressed.
 */
package com.cj.frame.mylibrary.wicket

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import app.share.ShareHelper
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.net.HttpCode
import com.umeng.socialize.bean.SHARE_MEDIA
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.Layer

/**
 * Bottom dialog to share to WeChat friends or Moments. A tap goes to listener; with a null
 * listener the dialog shares the app's download page itself through ShareHelper.
 */
object ShareDialog {

    fun show(activity: Activity, listener: OnShareClickListener?) {
        AnyLayer.dialog(activity).contentView(R.layout.dialog_share)
            .gravity(Gravity.BOTTOM)
            .animStyle(DialogLayer.AnimStyle.BOTTOM)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(object : Layer.OnClickListener {
                override fun onClick(layer: Layer, v: View) {
                    // There is no branch for the cancel id; it appears only in the dismiss list,
                    // so tapping it just closes the sheet.
                    when (v.id) {
                        R.id.btnShareWechat ->
                            if (listener != null) listener.onShareWechat() else share(activity, SHARE_MEDIA.WEIXIN)
                        R.id.btnShareWeCircle ->
                            if (listener != null) listener.onShareWeCircle() else share(activity, SHARE_MEDIA.WEIXIN_CIRCLE)
                    }
                }
            }, R.id.btnShareWechat, R.id.btnShareWeCircle, R.id.btnShareCancel)
            .show()
    }

    /**
     * The title, description and link all come from HttpCode constants; only the target differs
     * between the two buttons.
     */
    private fun share(activity: Activity, media: SHARE_MEDIA) {
        ShareHelper.shareWebPageWithIcon(
            activity, HttpCode.WX_SHARE_TITLE, HttpCode.WX_SHARE_DISCRIBE,
            HttpCode.URL_SHARE_LINK_DOWN, media
        )
    }

    interface OnShareClickListener {
        fun onShareWechat()
        fun onShareWeCircle()
    }
}
