/*
 * Sets up paged loading of owned goods from fetchMyGoods filtered by status, and clears the
 * adapter's header and footer views whenever refreshing stops. No onSuccess override is present
 * here, so replies go through the base handling.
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
import com.dorvelix.mysterybox.data.MyGoodsData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MyGoodsPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, MyGoodsData?>(context, refreshLayout, recyclerView, adapter) {

    /**
     * Read when onAction runs, so changing it affects the next request.
     */
    var status = 0

    override fun stopRefreshing() {
        super.stopRefreshing()
        // Runs after the base stopRefreshing, so the removal happens last.
        adapter.removeAllHeaderView()
        adapter.removeAllFooterView()
    }

    override fun refreshDone() {
        // Uses bindLoadMore only; status, starting at 0, is sent before page.
        bindLoadMore(object : Action {
            override fun onAction() {
                MysteryBoxApi.fetchMyGoods(context, this@MyGoodsPresenter, status, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
