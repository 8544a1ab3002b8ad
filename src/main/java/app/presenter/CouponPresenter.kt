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
import com.dorvelix.mysterybox.data.CouponData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

/**
 * Loads the coupon list of MyCouponActivity: the user's usable coupons or the used/expired record
 * page by page, or, for a box being paid, the coupons that apply to it.
 */
class CouponPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<Callback, CouponData?>(context, refreshLayout, recyclerView, adapter) {

    /**
     * The value sent as "type" to /api/my/coupons; PAY_COUPON asks /api/payCoupon instead.
     */
    enum class CouponType(val type: Int) {
        MY_COUPON(1), RECORD_COUPON(2), PAY_COUPON(3)
    }

    var couponType = CouponType.MY_COUPON.type
    var boxId = ""
    var saleGoodsNum = 0

    override fun onSuccess(response: CouponData?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        setPagedDataByFlag(response?.coupon_list, response?.total_page == page)
    }

    /**
     * The coupons for a payment come as one list.
     */
    private val payCouponsCallBack = object : NetWorkDataProcessingCallBack<List<CouponData.Coupon>> {
        override fun onSuccess(data: List<CouponData.Coupon>?, path: String?, msg: String?) {
            dismissLoading()
            setPagedDataByFlag(data, true)
        }

        override fun onError(path: String?, msg: String?) {
            this@CouponPresenter.onError(path, msg)
        }
    }

    override fun refreshDone() {
        bindRefreshAndLoadMore(object : Action {
            override fun onAction() {
                if (couponType == CouponType.PAY_COUPON.type) {
                    MysteryBoxApi.fetchPayCoupons(context, payCouponsCallBack, boxId, saleGoodsNum)
                } else {
                    MysteryBoxApi.fetchMyCoupons(context, this@CouponPresenter, couponType, page, AppConstants.PAGE_SIZE)
                }
            }
        })
    }
}
