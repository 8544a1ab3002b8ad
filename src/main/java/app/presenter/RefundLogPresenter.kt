/*
 * Loads order_list pages of refund records from fetchRefundLog filtered by a string status,
 * binding refresh and load-more in refreshDone and forwarding each reply's list to
 * setPagedDataByFlag.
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
import com.dorvelix.mysterybox.data.RefundLogData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class RefundLogPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, RefundLogData?>(context, refreshLayout, recyclerView, adapter) {

    /**
     * Starts empty; onAction reads it per request, so a change takes effect on the next fetch.
     */
    var status = ""

    override fun onSuccess(response: RefundLogData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // Example: total_page 1 with page 1 gives true; a null response gives a null list and
        // false.
        setPagedDataByFlag(response?.order_list, response?.total_page == page)
    }

    override fun refreshDone() {
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                MysteryBoxApi.fetchRefundLog(context, this@RefundLogPresenter, status, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
