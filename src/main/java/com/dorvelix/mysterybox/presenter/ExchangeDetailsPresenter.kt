/*
 * Fetches exchange details for the goods id passed in the hosting activity's intent.
 */
package com.dorvelix.mysterybox.presenter

import android.app.Activity
import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.ExchangeDetailsData

import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class ExchangeDetailsPresenter(context: Context?) : BasePresenter<Callback, ExchangeDetailsData>(context) {

    /**
     * Read once on first use; the context must be an Activity, and a missing "goods_id" extra
     * yields null.
     */
    val goodsId by lazy { return@lazy (this.context as Activity).intent.getStringExtra("goods_id") }

    override fun stopRefreshing() {
        MysteryBoxApi.fetchExchangeInfo(context, this, goodsId)
    }

}
