/*
 * Binds each "who won what" record: the user's name and avatar, the goods name, value, count and
 * image, and a crown badge for top prizes.
 */
package com.dorvelix.mysterybox.adaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.MysteryBoxBroadcastData

//盲盒广播：谁开出了什么
class MysteryBoxBroadcastAdapter(data: MutableList<MysteryBoxBroadcastData.Goods>) :
        BaseQuickAdapter<MysteryBoxBroadcastData.Goods, BaseViewHolder>(
                R.layout.item_mystery_box_broadcast,
                data
        ), LoadMoreModule {

    /**
     * Any is_crown other than 1, including 0, hides the crown. For example, goods_num 3 shows "x3"
     * and goods_price 20 shows "价值20元".
     */
    override fun convert(holder: BaseViewHolder, item: MysteryBoxBroadcastData.Goods) {
        // is_crown 1 marks a top-level prize.
        holder.setText(R.id.item_user_name, item.user_name)
                .setText(R.id.item_goods_name, item.goods_name)
                .setText(R.id.item_goods_price, "价值" + item.goods_price + "元")
                .setText(R.id.item_goods_num, "x" + item.goods_num)
                .setGone(R.id.item_crown, item.is_crown != 1)
        // The avatar and the goods image load separately, each from its own url.
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_header), item.user_headimg)
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_goods_img), item.goods_image)
    }
}
