/*
 * Binds mystery box records into a grid item showing name, price, value range, sales count and
 * image. Tapping a box opens its details screen, with the box id passed as the navigator's "obj"
 * extra.
 */
package com.dorvelix.mysterybox.adaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.MysteryBoxData
import com.dorvelix.mysterybox.ui.home.MysteryBoxDetailsMainActivity
import lib.frame.base.common.nav.ActivityNavigator

//盲盒列表（两列）
class HomeAdapter(data: MutableList<MysteryBoxData>) :
        BaseQuickAdapter<MysteryBoxData, BaseViewHolder>(
                R.layout.item_home,
                data
        ), LoadMoreModule {

    init {
        // A tapped box opens its details screen.
        setOnItemClickListener { _, _, position ->
            ActivityNavigator.openActivityWithExtra(context, MysteryBoxDetailsMainActivity::class.java, data[position].id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MysteryBoxData) {
        // The price goes in unchanged. The value line joins the two bounds, so min_price 10 and
        // max_price 99 read "价值10~99元", and sale_num 5 reads "已售5".
        holder.setText(R.id.item_title, item.name)
                .setText(R.id.item_price, item.price)
                .setText(R.id.item_price_value, "价值" + item.min_price + "~" + item.max_price + "元")
                .setText(R.id.item_sale_num, "已售" + item.sale_num)
        // Loads the image url with the adapter's context through the shared Glide helper.
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
    }
}
