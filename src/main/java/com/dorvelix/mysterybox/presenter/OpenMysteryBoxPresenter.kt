/*
 * Drives opening a box for orderId: openBox sends the open request with a fixed trailing argument
 * of 1, and refreshDone then fetches that order's result, with both replies coming back to this
 * presenter as BoxOpenData.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.mysterybox.data.BoxOpenData
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class OpenMysteryBoxPresenter(context: Context?) : BasePresenter<Callback, BoxOpenData>(context) {

    /**
     * Must be set before openBox or a refresh.
     */
    var orderId: String = ""
    val shareListener: ShareDialog.OnShareClickListener = OpenBoxShareListener()


    fun openBox() {
        MysteryBoxApi.instance.openBox(context, this, orderId, 1)
    }

    /**
     * Fetches the result for the same orderId once refreshing finishes.
     */
    override fun refreshDone() {
        MysteryBoxApi.instance.fetchBoxResult(context, this, orderId)
    }

}
