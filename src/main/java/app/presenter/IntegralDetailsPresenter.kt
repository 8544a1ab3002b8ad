/*
 * Loads list pages of points details from fetchPointsDetails; refreshDone binds the request, and
 * onSuccess hands each reply's list to setPagedDataByFlag.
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
import com.dorvelix.mysterybox.data.IntegralDetailsData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class IntegralDetailsPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, IntegralDetailsData?>(context, refreshLayout, recyclerView, adapter) {

    override fun onSuccess(response: IntegralDetailsData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // Flag example: total_page 4 with page 2 gives false and with page 4 gives true; a null
        // reply gives a null list and false.
        setPagedDataByFlag(response?.list, response?.total_page == page)
    }

    override fun refreshDone() {
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                // Sends page then PAGE_SIZE; no filter or sort value is sent.
                MysteryBoxApi.fetchPointsDetails(context, this@IntegralDetailsPresenter, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
