/*
 * Submits a send-success request for sendId, read lazily from the Activity intent's "obj" extra,
 * each time stopRefreshing runs, with replies typed as ShipmentsSuccessData.
 */
package com.dorvelix.mysterybox.presenter

import android.app.Activity
import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.ShipmentsSuccessData
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class ShipmentSuccessPresenter(context: Context?) : BasePresenter<Callback, ShipmentsSuccessData>(context) {

    val sendId: String? by lazy {
        (context as Activity).intent.getStringExtra("obj")
    }

    override fun stopRefreshing() {
        MysteryBoxApi.instance.submitSendSuccess(context, this, sendId)
    }

}
