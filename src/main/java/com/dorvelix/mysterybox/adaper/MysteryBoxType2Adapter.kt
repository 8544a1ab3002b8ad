/*
 * Lists blind boxes with name, price, a value range and an image, and opens a box's details when
 * its row is tapped.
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

//盲盒
class MysteryBoxType2Adapter(data: MutableList<MysteryBoxData>) :
        BaseQuickAdapter<MysteryBoxData, BaseViewHolder>(
                R.layout.item_mystery_box_type_2,
                data
        ), LoadMoreModule {

    /**
     * The listener reads data[position], so the position must still index the current list at tap
     * time. The box id is passed as the extra to MysteryBoxDetailsMainActivity through
     * ActivityNavigator.
     */
    init {
        // A tapped box opens its details screen, as in the other box grids.
        setOnItemClickListener { _, _, position ->
            ActivityNavigator.openActivityWithExtra(context, MysteryBoxDetailsMainActivity::class.java, data[position].id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MysteryBoxData) {
        // The value line joins min and max price, so 10 and 99 give 价值10~99元.
        holder.setText(R.id.item_title, item.name)
                .setText(R.id.item_price, item.price)
                .setText(R.id.item_price_value, "价值" + item.min_price + "~" + item.max_price + "元")
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
    }
}
