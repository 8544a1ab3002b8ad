/*
 * Searches goods by keyword and sortType through searchGoods with load-more binding only, and
 * passes goods_list from each reply to setPagedDataByFlag with a page-match flag.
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
import com.dorvelix.mysterybox.data.SearchDetailsData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class SearchDetailsPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, SearchDetailsData?>(context, refreshLayout, recyclerView, adapter) {

    var keyword = ""
    /**
     * Kept as a string, unlike the integer sortType in ExchangeListPresenter; both fields are read
     * when onAction runs.
     */
    var sortType = "0"

    override fun onSuccess(response: SearchDetailsData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // A null reply throws NullPointerException after the base onSuccess has run.
        val data = response ?: throw NullPointerException()
        setPagedDataByFlag(data.goods_list, data.total_page == page)
    }

    override fun refreshDone() {
        bindLoadMore(object : Action {
            override fun onAction() {
                // keyword and sortType go before page and PAGE_SIZE.
                MysteryBoxApi.searchGoods(context, this@SearchDetailsPresenter, keyword, sortType, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
