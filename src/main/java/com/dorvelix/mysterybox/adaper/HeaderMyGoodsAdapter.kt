/*
 * Binds the user's goods to rows whose visible sections depend on a numeric status. convert first
 * fills every text field and hides each optional section, then the status switch reveals only what
 * that status needs. Three buttons are registered as child click views so the host screen can
 * react to recycle or ship, logistics, and confirm-receipt taps.
 */
package com.dorvelix.mysterybox.adaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.GoodsData

class HeaderMyGoodsAdapter(data: MutableList<GoodsData>) :
    BaseQuickAdapter<GoodsData, BaseViewHolder>(
        R.layout.item_header_my_goods,
        data
    ), LoadMoreModule {

    init {
        // Only these three ids raise child click events; no other view in the row is registered
        // here.
        addChildClickViewIds(R.id.item_btn_recyle_shipments, R.id.btnExamineLogistics, R.id.btnConfirmReceiving)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsData) {
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.itemImg), item.image)
        // Price shows goods_points with a points label when is_exchange is 1, otherwise the price
        // in yuan. The quantity line, tag, info boxes and buttons are hidden before the switch, so
        // a recycled row starts clean and a status with no branch shows only the base fields.
        holder.setText(R.id.itemTitle, item.name)
            .setText(R.id.itemDescription, item.description)
            .setText(R.id.itemPrice, if (item.is_exchange==1) "价值：${item.goods_points}积分" else "价值：${item.price}元")
            .setText(R.id.itemMaxNum, "数量：${item.goods_num}")
            .setText(R.id.itemRefundMoney, "¥" + item.refund_money)
            .setText(R.id.itemRefundAt, item.refund_at)
            .setText(R.id.itemAddress, item.address)
            .setText(R.id.itemContact, item.consignee + "  " + item.contact_tel)
            .setText(R.id.itemTime, item.add_at)
            .setVisible(R.id.itemMaxNum, false)
            .setGone(R.id.itemTag, true)
            .setGone(R.id.boxReturnInfo, true)
            .setGone(R.id.boxInfo, true)
            .setGone(R.id.item_btn_recyle_shipments, true)
            .setGone(R.id.box_receiving, true)
        // Status 0 shows only the recycle/ship button. Status 1 shows the tag as 处理中 with the info
        // box. Status 2 shows 待收货 and also the receiving box. Status 3 shows 已收货 with the info
        // box. Status 4 shows the return info. Statuses 1 to 4 also re-show the quantity line.
        when (item.status) {
            //显示回收/发货按钮
            0 -> holder.setVisible(R.id.item_btn_recyle_shipments, true)
            //处理中
            1 -> holder.setVisible(R.id.itemTag, true)
                .setVisible(R.id.boxInfo, true)
                .setText(R.id.itemTag, "处理中")
                .setVisible(R.id.itemMaxNum, true)
            //待收货
            2 -> holder.setVisible(R.id.itemTag, true)
                .setVisible(R.id.boxInfo, true)
                .setVisible(R.id.box_receiving, true)
                .setText(R.id.itemTag, "待收货")
                .setVisible(R.id.itemMaxNum, true)
            //已收货
            3 -> holder.setVisible(R.id.boxInfo, true)
                .setVisible(R.id.boxInfo, true)
                .setVisible(R.id.itemTag, true)
                .setText(R.id.itemTag, "已收货")
                .setVisible(R.id.itemMaxNum, true)
            //退回
            4 -> holder.setVisible(R.id.boxReturnInfo, true)
                .setVisible(R.id.itemMaxNum, true)
        }

    }
}
