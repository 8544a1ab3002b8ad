/*
 * Shows home-screen box categories as tiles, each with the category name and an image loaded
 * through GlideImgLoaderUtils from the item's image field using the adapter's context and the
 * tile's ImageView.
 */
package com.dorvelix.mysterybox.adaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.HomeData

class HomeBoxCategoryAdapter(data: MutableList<HomeData.BoxCategory>) :
        BaseQuickAdapter<HomeData.BoxCategory, BaseViewHolder>(
                R.layout.item_home_box_category,
                data
        ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: HomeData.BoxCategory) {
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
        holder.setText(R.id.item_name, item.name)

    }
}
