/*
 * Shows exchangeable goods with name, points needed, an exchanged count and an image loaded
 * through GlideImgLoaderUtils.
 */
package com.dorvelix.mysterybox.adaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.GoodsData

class ExchangeAdapter(data: MutableList<GoodsData>) :
        BaseQuickAdapter<GoodsData, BaseViewHolder>(
                R.layout.item_exchange,
                data
        ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GoodsData) {
        // need_points is passed straight to setText. The count is wrapped in fixed text, so an
        // exchanged_num of 12 shows 已兑换12份.
        holder.setText(R.id.item_title, item.name)
                .setText(R.id.item_integral, item.need_points)
                .setText(R.id.item_describe, "已兑换" + item.exchanged_num + "份")
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
    }
}
