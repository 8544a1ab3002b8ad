/*
 * Pages a category box list sorted by sortType. requestWith binds a fetchBoxCategoryList action
 * for refresh and load-more. onSuccess feeds box_list to setPagedDataByFlag, flagging the end when
 * total_page equals page.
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

class ProductListPresenter : BasePresenter<Callback, ProductData> {

    /**
     * Read inside the action each time it runs, so a change applies to the next refresh or
     * load-more without calling requestWith again.
     */
    var sortType: Int = 0

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)


    override fun onSuccess(response: ProductData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // For example, total_page 5 with page 5 gives true, and page 4 gives false.
        setPagedDataByFlag(
            response?.box_list,
            response?.total_page == page
        )
    }

    override fun <C> requestWith(vararg args: C) {
        // The caller's arguments come first, then sortType, page and a page size of 30.
        bindRefreshAndLoadMore(Action {
            MysteryBoxApi.instance.fetchBoxCategoryList(
                context, this,
                *args,
                sortType,
                page,
                AppConstants.PAGE_SIZE
            )
        })
    }

}
