/*
 * Binds each goods record inside a box: its name, value text, image, and a level tag chosen from
 * tag_level.
 */
package com.dorvelix.mysterybox.adaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.GoodsData

//盲盒详情里的商品（三列）
class ProductAdapter(data: MutableList<GoodsData>) :
        BaseQuickAdapter<GoodsData, BaseViewHolder>(
                R.layout.item_product,
                data
        ) {

    override fun convert(holder: BaseViewHolder, item: GoodsData) {
        // A price of 30 shows as "价值30元".
        holder.setText(R.id.item_title, item.name)
                .setText(R.id.item_price, "价值" + item.price + "元")
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
        // tag_level 0 to 3 picks the same level tags as the details banner
        holder.setImageResource(R.id.item_tag, when (item.tag_level) {
            // Any value other than 1 to 3, including 0, falls to the else branch and shows
            // icon_tag_pt; for example, tag_level 2 shows icon_tag_yc.
            1 -> R.mipmap.icon_tag_xy
            2 -> R.mipmap.icon_tag_yc
            3 -> R.mipmap.icon_tag_zz
            else -> R.mipmap.icon_tag_pt
        })
    }
}
