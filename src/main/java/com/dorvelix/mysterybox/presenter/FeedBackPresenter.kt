/*
 * Loads the feedback page through the presenter's own callback and submits feedback through a
 * separate one-off callback that closes the screen on success.
 */
package com.dorvelix.mysterybox.presenter

import android.app.Activity
import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.mysterybox.data.FeedBackData

import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class FeedBackPresenter(context: Context?) : BasePresenter<Callback, FeedBackData>(context) {

    override fun stopRefreshing() {
        MysteryBoxApi.fetchFeedbackPage(context, this)
    }

    fun submitFeedback(tagId: Int, content: String, contact: String, list: ArrayList<String>){
        // This callback, not the presenter, receives the submit result, so the presenter's
        // onSuccess does not see it. The context must be an Activity for the cast and finish to
        // work.
        MysteryBoxApi.submitFeedback(context, object : NetSimpleCallBack<Void>(){
            override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                ToastUtil.showToast(msg)
                (context as Activity).finish()
            }
        }, tagId, content, contact, list)
    }
}
