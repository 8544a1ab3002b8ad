/*
 * Binds a third-party social account to the user: authListener receives the result of a Umeng
 * authorization and sends the returned openid to either the WeChat or the QQ binding request. The
 * choice depends on the value of loginType at the moment authorization completes.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.cj.frame.mylibrary.base.BasePresenter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class BindAccountPresenter(context: Context?) :BasePresenter<Callback, Any>(context) {

    // 0 binds the WeChat account, anything else the QQ account
    var loginType = 0

    override fun refreshDone() {

    }


    /**
     * Cancel and error only show a short toast, and error also logs the throwable; start does
     * nothing.
     */
    var authListener = object : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            Toast.makeText(this@BindAccountPresenter.context, "关闭授权", Toast.LENGTH_SHORT).show()
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            Log.e("data", data.toString())

            // This is null when the authorization data has no "openid" key, and it is passed on to
            // the binding request as is.
            val openId = data.get("openid")

            // loginType is read only when authorization completes, so it must be set before the
            // authorization is started.
            if (loginType ==0){
                MysteryBoxApi.bindWeChat(this@BindAccountPresenter.context, this@BindAccountPresenter, openId)
            }else{
                MysteryBoxApi.bindQq(this@BindAccountPresenter.context, this@BindAccountPresenter, openId)
            }

        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            Toast.makeText(this@BindAccountPresenter.context, "授权失败", Toast.LENGTH_SHORT).show()
            Log.e("data", "" + t.toString())
        }

        override fun onStart(share_media: SHARE_MEDIA) {
        }

    }



}
