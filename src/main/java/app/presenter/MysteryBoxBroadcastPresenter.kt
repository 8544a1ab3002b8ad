/*
 * Loads goods_list pages of the box broadcast from fetchBoxBroadcast: refreshDone binds refresh
 * and load-more to an Action issuing the request, and onSuccess passes the list with a page-match
 * flag to setPagedDataByFlag.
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
import com.dorvelix.mysterybox.data.MysteryBoxBroadcastData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MysteryBoxBroadcastPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, MysteryBoxBroadcastData?>(context, refreshLayout, recyclerView, adapter) {

    override fun onSuccess(response: MysteryBoxBroadcastData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // A null reply does not throw; the list is null and the flag is false because null never
        // equals page. Example: total_page 2 with page 2 gives true.
        setPagedDataByFlag(response?.goods_list, response?.total_page == page)
    }

    override fun refreshDone() {
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                // The request carries no filter, only page and PAGE_SIZE.
                MysteryBoxApi.fetchBoxBroadcast(context, this@MysteryBoxBroadcastPresenter, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
