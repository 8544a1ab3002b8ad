/*
 * Loads goods_list pages from fetchPointsIndex: refreshDone binds an Action that sends sortType
 * and the current page, and onSuccess passes each reply's list to setPagedDataByFlag.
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
import com.dorvelix.mysterybox.data.ExchangeData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class ExchangeListPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, ExchangeData?>(context, refreshLayout, recyclerView, adapter) {

    /**
     * Read each time onAction runs, so a new value applies to the next request.
     */
    var sortType = 0

    override fun onSuccess(response: ExchangeData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // A null reply throws here, after the base onSuccess has already run.
        val data = response ?: throw NullPointerException()
        // The flag is true only when total_page equals page, e.g. total_page 3 with page 3;
        // total_page 5 with page 3 gives false.
        setPagedDataByFlag(data.goods_list, data.total_page == page)
    }

    override fun refreshDone() {
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                MysteryBoxApi.fetchPointsIndex(context, this@ExchangeListPresenter, sortType, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
