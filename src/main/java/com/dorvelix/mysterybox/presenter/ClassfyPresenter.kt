/*
 * Loads the category index page by page: requestWith binds an action that fetches the current page
 * together with the caller's extra arguments, while refreshDone fetches the current page directly
 * without them.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.ClassfyData

import app.dialog.Action
import app.dialog.AppConstants
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class ClassfyPresenter : BasePresenter<Callback, ClassfyData> {


    override fun <C : Any?> requestWith(vararg args: C) {
        // The action captures the args array, so every later page load run through it repeats the
        // same extra arguments, while page is read fresh on each run.
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                MysteryBoxApi.fetchCategoryIndex(context, this@ClassfyPresenter, page, AppConstants.PAGE_SIZE, *args)
            }

        })
    }

    override fun refreshDone() {
        // Fetches the current page without any extra arguments, unlike the action bound in
        // requestWith.
        MysteryBoxApi.fetchCategoryIndex(context, this, page, AppConstants.PAGE_SIZE)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?,
                refreshLayout: MaterialSmoothRefreshLayout?,
                recyclerView: RecyclerView?,
                adapter: BaseQuickAdapter<*, *>?) : super(context, refreshLayout, recyclerView, adapter)

}
