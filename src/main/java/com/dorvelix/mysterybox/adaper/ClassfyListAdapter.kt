/*
 * Shows goods as rows with a name and an image, binding one GoodsData per row from the list given
 * to the constructor.
 */
package com.dorvelix.mysterybox.adaper

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.GoodsData

class ClassfyListAdapter(data: MutableList<GoodsData>) :
        BaseQuickAdapter<GoodsData, BaseViewHolder>(
                R.layout.item_classfy_list,
                data
        ), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: GoodsData) {
        holder.setText(R.id.item_title, item.name)
        // Image loading is handed to GlideImgLoaderUtils with the adapter's context, this row's
        // ImageView and the item's image field.
        GlideImgLoaderUtils.show(
                context, holder.getView<ImageView>(R.id.item_img),
                item.image
        )
    }
}
