/*
 * Loads order_list pages from fetchBoxLog filtered by a string status; refreshDone binds the
 * request and onSuccess forwards each list with a page-match flag to setPagedDataByFlag.
 */
package app.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.dialog.Action
import app.dialog.AppConstants
import app.dialog.Callback
import app.mysterybox.request.MysteryBoxApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.MysteryOrderData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MysteryOrderPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, MysteryOrderData?>(context, refreshLayout, recyclerView, adapter) {

    /**
     * Sent as-is before page; it starts empty and is read at request time, so set it before the
     * next refresh or load.
     */
    var status = ""

    override fun onSuccess(response: MysteryOrderData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // The flag is true only when total_page equals page; a null reply yields false.
        setPagedDataByFlag(response?.order_list, response?.total_page == page)
    }

    override fun refreshDone() {
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                MysteryBoxApi.fetchBoxLog(context, this@MysteryOrderPresenter, status, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
