/*
 * Loads one box's details: its stopRefreshing hook asks MysteryBoxApi for boxId's BoxDetailsData,
 * and the reply comes back to this presenter.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.mysterybox.data.BoxDetailsData
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class MysteryBoxDetailsPresenter(context: Context?) : BasePresenter<Callback, BoxDetailsData>(context) {

    /**
     * Must be set before refreshing, since each fetch reads it.
     */
    var boxId: String? = ""
    val shareListener: ShareDialog.OnShareClickListener = DetailsShareListener()

    override fun stopRefreshing() {
        MysteryBoxApi.instance.fetchBoxDetails(context, false, this, boxId)
    }

}
