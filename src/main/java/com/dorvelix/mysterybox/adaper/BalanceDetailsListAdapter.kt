/*
 * Renders balance history entries as rows. Each row shows the time and remaining balance, plus an
 * icon, title and signed amount chosen by the entry's numeric type. Types 1 and 3 take money out
 * of the balance and show a minus sign in one colour. Types 2 and 4 add money and show a plus sign
 * in another colour.
 */
package com.dorvelix.mysterybox.adaper

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.BalancesDetailsData

class BalanceDetailsListAdapter(data: MutableList<BalancesDetailsData.Data>) :
        BaseQuickAdapter<BalancesDetailsData.Data, BaseViewHolder>(
                R.layout.item_balance_details_list,
                data
        ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BalancesDetailsData.Data) {
        // Time and remaining balance are set before the type switch, so they appear for every
        // entry, including one whose type matches no branch.
        holder.setText(R.id.item_time, item.add_at)
            .setText(R.id.item_balance, "剩余：¥" + item.balance)
        // A type outside 1 to 4 matches no branch, so the icon, title and amount keep whatever a
        // recycled holder last showed, or the layout default.
        when (item.type) {
            1 -> {
                holder.setImageResource(R.id.item_head, R.mipmap.icon_yemx_tk)
                .setText(R.id.item_title, "余额退款")
                .setText(R.id.item_money, "-" + item.money)
                .setTextColor(R.id.item_money, Color.parseColor("#F12750"))
            }
            2 -> {
                holder.setImageResource(R.id.item_head, R.mipmap.icon_yemx_hs)
                        .setText(R.id.item_title, "物品回收，退款到余额")
                        .setText(R.id.item_money, "+" + item.money)
                        .setTextColor(R.id.item_money, Color.parseColor("#04CCC5"))
            }
            3 -> {
                holder.setImageResource(R.id.item_head, R.mipmap.icon_yemx_zfdk)
                .setText(R.id.item_title, "支付抵扣")
                .setText(R.id.item_money, "-" + item.money)
                .setTextColor(R.id.item_money, Color.parseColor("#F12750"))
            }
            4 -> {
                holder.setImageResource(R.id.item_head, R.mipmap.yemx_fh)
                        .setText(R.id.item_title, "返还余额")
                        .setText(R.id.item_money, "+" + item.money)
                        .setTextColor(R.id.item_money, Color.parseColor("#04CCC5"))
            }
        }
    }
}
