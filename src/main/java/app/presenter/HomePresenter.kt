/*
 * Loads box_list pages from fetchHome through the refresh and load-more binding set up in
 * refreshDone, and also forwards a coupon claim whose result goes to the given callback, not to
 * this presenter.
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
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack
import com.dorvelix.mysterybox.data.HomeData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class HomePresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, HomeData?>(context, refreshLayout, recyclerView, adapter) {

    fun claimCoupon(callBack: NetWorkDataProcessingCallBack<Void?>) {
        MysteryBoxApi.claimCoupon(context, callBack)
    }

    override fun onSuccess(response: HomeData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // A null reply does not throw: both the list and total_page become null, so the flag is
        // false.
        setPagedDataByFlag(response?.box_list, response?.total_page == page)
    }

    override fun refreshDone() {
        // The Action reads page when onAction runs, so each call uses the page current at that
        // moment.
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                // Every request sends PAGE_SIZE after page.
                MysteryBoxApi.fetchHome(context, this@HomePresenter, page, AppConstants.PAGE_SIZE)
            }
        })
    }
}
