/*
 * Binds coupons to rows showing title, deduction amount, validity range and minimum spend, and
 * styles each row by its is_use flag. The go-use button is registered as a child click view, so
 * the host screen handles its taps.
 */
package com.dorvelix.mysterybox.adaper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.view.SelectorLinearLayout
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.CouponData
import com.dorvelix.mysterybox.ui.home.MyCouponActivity

class CouponAdapter(data: MutableList<CouponData.Coupon>) :
        BaseQuickAdapter<CouponData.Coupon, BaseViewHolder>(
                R.layout.item_coupon,
                data
        ), LoadMoreModule {

    init {
        // Registering the id makes the adapter's child click listener fire for taps on the go-use
        // button.
        addChildClickViewIds(R.id.item_btn_go_use)
    }

    override fun convert(holder: BaseViewHolder, item: CouponData.Coupon) {

        // When is_use is 1, the tips view is enabled, the reason text is hidden and the title
        // layout gets setmStateView(true). Any other value shows the reason. For example, an
        // achieve_price of 100 reads 满100元可用.
        holder.setText(R.id.item_title, item.title)
                .setText(R.id.item_price, item.deduction_price)
                .setText(R.id.item_time, item.start_day + "~ " + item.end_day)
                .setText(R.id.item_achieve_price, "满" + item.achieve_price + "元可用")
                .setEnabled(R.id.item_tv_tips, item.is_use == 1)
                .setText(R.id.item_describe, item.reason)
                .setGone(R.id.item_describe, item.is_use == 1)
                .setVisible(R.id.item_btn_go_use, (context as MyCouponActivity).source == 0)
                .setVisible(R.id.item_is_select, item.select)
                .getView<SelectorLinearLayout>(R.id.item_coupon_title)
                .setmStateView( item.is_use == 1)

    }
}
