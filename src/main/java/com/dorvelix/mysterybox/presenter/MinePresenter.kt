/*
 * Requests the personal center data with false as the second argument, and this presenter receives
 * the response.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.PersonalCenterData

import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class MinePresenter(context: Context?) : BasePresenter<Callback, PersonalCenterData>(context) {

    override fun stopRefreshing() {
        MysteryBoxApi.fetchPersonalCenter(context, false, this)
    }
}
