/*
 * Pages through the user's notices: the refresh hook binds an action that fetches the current page
 * with the shared page size. Each successful response then passes its list and a last-page flag to
 * setPagedDataByFlag.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.MyNoticeData

import app.dialog.Action
import app.dialog.AppConstants
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MsgPresenter: BasePresenter<Callback, MyNoticeData> {

    override fun refreshDone() {
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                // page is read when the action runs, so each run fetches whatever page the base
                // class holds at that time.
                MysteryBoxApi.fetchMyNotice(context, this@MsgPresenter, page, AppConstants.PAGE_SIZE)
            }

        })
    }

    constructor(context: Context?):super(context)

    constructor(context: Context?,
                     refreshLayout: MaterialSmoothRefreshLayout?,
                     recyclerView: RecyclerView?,
                     adapter: BaseQuickAdapter<*, *>?):super(context, refreshLayout, recyclerView, adapter)

    override fun onSuccess(response: MyNoticeData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // The flag is total_page == page: with 4 pages, page 4 gives true and page 3 gives false.
        // A null response passes a null list.
        setPagedDataByFlag(response?.list, response?.total_page==page)
    }
}
