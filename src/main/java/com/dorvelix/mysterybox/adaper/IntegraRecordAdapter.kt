/*
 * Renders points records, choosing title, sign and colour from each record's type.
 */
package com.dorvelix.mysterybox.adaper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.ResUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.IntegralDetailsData

class IntegraRecordAdapter(data: MutableList<IntegralDetailsData.Integral>) :
        BaseQuickAdapter<IntegralDetailsData.Integral, BaseViewHolder>(
                R.layout.item_integra_record,
                data
        ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: IntegralDetailsData.Integral) {
        // Type 1 reads as a blind-box purchase with a plus sign in blue_1. Any other type is
        // treated as a goods exchange with a minus sign in red; for example, points 20 shows
        // -20积分.
        holder.setText(R.id.itemTitle, if (item.type == 1) "购买盲盒" else "兑换商品")
                .setText(R.id.itemTime, item.add_at)
                .setText(R.id.itemContent, (if (item.type == 1) "+" else "-") + item.points + "积分")
                .setTextColor(
                        R.id.itemContent, if (item.type == 1) ResUtils.getColor(R.color.blue_1)
                else ResUtils.getColor(R.color.red)
                )
    }
}
