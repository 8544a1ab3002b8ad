/*
 * Binds withdrawal records to rows, filling in name, amount, time and payment channel. All four
 * status labels are hidden and given the failure reason text, then only the one matching state is
 * shown. A state outside 0 to 3 shows no label.
 */
package com.dorvelix.mysterybox.adaper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.RefundLogData

/**
 *@Description  提款记录adapter
 */
class RefundRecordAdapter(data: MutableList<RefundLogData.Order>) :
    BaseQuickAdapter<RefundLogData.Order, BaseViewHolder>(R.layout.item_refund_record, data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RefundLogData.Order) {
        // Hiding all four first matters because reused holders may still show a label from an
        // earlier record.
        holder.setGone(R.id.item_status_ing, true)
            .setGone(R.id.item_status_success, true)
            .setGone(R.id.item_status_error, true)
            .setGone(R.id.item_status_warning, true)
            .setText(R.id.item_status_ing, item.pay_fail_reason)
            .setText(R.id.item_status_success, item.pay_fail_reason)
            .setText(R.id.item_status_error, item.pay_fail_reason)
            .setText(R.id.item_status_warning, item.pay_fail_reason)
            .setText(R.id.item_bank_card, item.order_no)
            .setText(R.id.item_name, item.realname)
            .setText(R.id.item_price, item.price)
            .setText(R.id.item_time, item.add_at)
            .setText(R.id.item_bank_card, if (item.pay_type == 1) "微信" else "支付宝")
        // For example, a state of 2 reveals only the error label, which carries pay_fail_reason.
        when (item.state) {
            0 -> {
                holder.setVisible(R.id.item_status_ing, true)
            }
            1 -> {
                holder.setVisible(R.id.item_status_success, true)
            }
            2 -> {
                holder.setVisible(R.id.item_status_error, true)
            }
            3 -> {
                holder.setVisible(R.id.item_status_warning, true)
            }
        }

    }
}
