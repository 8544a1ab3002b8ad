/*
 * Handles taps on a whole coupon row to pick one coupon. This happens only when the activity is
 * not showing usage records and was opened with a non-zero source. A coupon with is_use equal to 1
 * becomes the only selected one, the list redraws, and the activity's bottom bar shows the price
 * it deducts. MyCouponActivity later reads the select flag when its confirm button is pressed.
 */
package com.dorvelix.mysterybox.ui.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.CouponPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.CouponAdapter
import com.dorvelix.mysterybox.data.CouponData

/**
 * 优惠券 点击监听
 *
 */
class CouponItemClickListener(
    private val couponAdapter: CouponAdapter,
    private val activity: MyCouponActivity)
    : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View, position: Int,
    ) {
        if (activity.presenter.couponType != CouponPresenter.CouponType.RECORD_COUPON.type && activity.source != 0){
            val coupon: CouponData.Coupon = couponAdapter.data[position]
            if (coupon.is_use ==1){
                // Clears the previous pick first, so at most one coupon has select set to true.
                // Because of that, find stops at the first match.
                couponAdapter.data.find {
                    it.select
                }?.let { select -> select.select = false }
                couponAdapter.data[position].select = true

                // A full redraw refreshes both the row that lost its selection and the row that
                // gained it.
                couponAdapter.notifyDataSetChanged()

                activity.findViewById<TextView>(R.id.tv_select_tips).text ="已选1张优惠券，可抵用"
                activity.findViewById<TextView>(R.id.tv_select_price).text ="¥${couponAdapter.data[position].deduction_price}"
                // box_select starts hidden in MyCouponActivity.initView and is shown only from
                // here.
                activity.findViewById<LinearLayout>(R.id.box_select).visibility  = View.VISIBLE
            }
        }
    }
}
