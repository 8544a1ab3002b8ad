/*
 * Fetches an order's box details by orderId whenever stopRefreshing runs, replying to this
 * presenter.
 */
package com.dorvelix.mysterybox.presenter

import android.app.Activity
import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.MysteryOrderDetailsData
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class MysteryOrderDetailsPresenter(context: Context?) : BasePresenter<Callback, MysteryOrderDetailsData>(context) {

    /**
     * Read lazily, once, from the Activity intent's "obj" extra; a context that is not an Activity
     * makes the cast throw.
     */
    val orderId: String? by lazy {
        (context as Activity).intent.getStringExtra("obj")
    }

    override fun stopRefreshing() {
        MysteryBoxApi.instance.fetchOrderBoxInfo(context, this, orderId)
    }


}
