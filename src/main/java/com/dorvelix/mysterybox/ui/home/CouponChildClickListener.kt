/*
 * Handles taps on a child view inside a coupon row of MyCouponActivity: when the tapped coupon has
 * is_use equal to 1, it posts a use-coupon event on RxBus and closes the activity.
 */
package com.dorvelix.mysterybox.ui.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.mysterybox.adaper.CouponAdapter
import com.dorvelix.mysterybox.data.CouponData
import lib.frame.base.common.bus.RxBus

/**
 * 优惠券 点击监听
 *
 */
class CouponChildClickListener(
    private val couponAdapter: CouponAdapter,
    private val activity: MyCouponActivity) : OnItemChildClickListener {


    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Reads the row from couponAdapter, not from the adapter argument, so position must index
        // its data list.
        val coupon: CouponData.Coupon = couponAdapter.data[position]

        if (coupon.is_use ==1){//立即使用
            // Only the event string is posted, with no coupon attached, and any other is_use value
            // leaves the tap doing nothing.
            RxBus.post("rx_use_discount_coupon")
            activity.finish()
        }
    }
}
