/*
 * Handles shipping one order's goods. stopRefreshing fetches ShipmentData for orderId and goodsId,
 * both read lazily from the launching Activity's intent. queryPrice separately fetches an area's
 * price, stores it in price and shows it in the given view.
 */
package com.dorvelix.mysterybox.presenter

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.mysterybox.data.ShipmentData
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class ShipmentPresenter(context: Context?) : BasePresenter<Callback, ShipmentData>(context) {

    /**
     * Stays uninitialized until a queryPrice reply arrives, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var price: String
    var quantity: Int = 0

    /**
     * Both ids need an Activity context, or the cast fails on first access.
     */
    val orderId: String? by lazy {
        (context as Activity).intent.getStringExtra("order_id")
    }

    val goodsId: String? by lazy {
        (context as Activity).intent.getStringExtra("goods_id")
    }

    fun queryPrice(area: String, priceView: TextView) {
        // Uses its own callback, so this reply bypasses the presenter's onSuccess and only updates
        // price and priceView.
        MysteryBoxApi.instance.fetchPriceByArea(context, object : NetSimpleCallBack<ShipmentData>() {
            override fun onSuccess(response: ShipmentData?, urlType: String?, msg: String?) {
                // Throws if the reply or its price is null.
                price = response?.price!!
                priceView.text = "¥$price"
            }
        }, area, orderId)
    }


    override fun stopRefreshing() {
        MysteryBoxApi.instance.fetchSendGoodsInfo(context, this, orderId, goodsId)
    }
}
