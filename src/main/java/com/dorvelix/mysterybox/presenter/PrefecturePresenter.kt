/*
 * Loads the special-zone box list page by page. requestWith registers an action with
 * bindRefreshAndLoadMore, and that action calls fetchSpecialZone with the caller's arguments, the
 * current page and AppConstants.PAGE_SIZE. onSuccess then hands box_list to setPagedDataByFlag
 * with a flag that is true when total_page equals page.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.ProductData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout
import app.dialog.Action
import app.dialog.AppConstants
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi

class PrefecturePresenter : BasePresenter<Callback, ProductData> {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)


    override fun onSuccess(response: ProductData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // With total_page 3, the flag becomes true once page is 3.
        setPagedDataByFlag(
            response?.box_list,
            response?.total_page == page
        )
    }

    override fun <C> requestWith(vararg args: C) {
        bindRefreshAndLoadMore(Action {
            MysteryBoxApi.instance.fetchSpecialZone(
                context, this,
                *args,
                page,
                AppConstants.PAGE_SIZE
            )
        })
    }

}
