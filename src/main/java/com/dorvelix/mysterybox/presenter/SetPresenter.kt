/*
 * Sends a logout request through MysteryBoxApi when logout is called, and this presenter receives
 * the reply.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class SetPresenter(context: Context?): BasePresenter<Callback, Any>(context) {
    fun logout() {
        MysteryBoxApi.instance.logout(context, this)
    }
}
