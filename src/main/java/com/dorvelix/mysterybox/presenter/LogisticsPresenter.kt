/*
 * Fetches logistics tracking for the shipment id passed in the activity intent under "obj".
 */
package com.dorvelix.mysterybox.presenter

import android.app.Activity
import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.LogisticsData

import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class LogisticsPresenter(context: Context?) : BasePresenter<Callback, LogisticsData>(context) {

    /**
     * Resolved once on first use; it requires an Activity context and is null when the extra is
     * missing.
     */
    val sendId by lazy { return@lazy (this.context as Activity).intent.getStringExtra("obj") }

    override fun stopRefreshing() {
        MysteryBoxApi.fetchLogistics(context, this, sendId)
    }
}
