/*
 * Renders category titles for a side list in which each entry's select flag drives its whole look.
 * A selected title shows a marker view, a white background, the select text colour and a bold
 * typeface. Other titles hide the marker and use a transparent background, the normal text colour
 * and a normal typeface.
 */
package com.dorvelix.mysterybox.adaper

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.ResUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.ClassfyData

class ClassfyTitleAdapter(data: MutableList<ClassfyData.Category>) :
        BaseQuickAdapter<ClassfyData.Category, BaseViewHolder>(
                R.layout.item_classfy_title,
                data
        ), LoadMoreModule {

    override fun convert(
            holder: BaseViewHolder,
            item: ClassfyData.Category
    ) {
        // Every style is set for both states on each bind, so a recycled holder never keeps the
        // white or bold look of a previously selected category. The chain ends in getView so the
        // typeface can be assigned directly.
        holder.setGone(R.id.item_view, !item.select)
                .setBackgroundColor(
                        R.id.item_background,
                        if (item.select) ResUtils.getColor(R.color.white) else Color.TRANSPARENT
                )
                .setText(R.id.item_title, item.name)
                .setTextColor(
                        R.id.item_title,
                        ResUtils.getColor(if (item.select) R.color.color_txt_black_select else R.color.color_txt_black_nomal)
                )
                .getView<TextView>(R.id.item_title).typeface =
                if (item.select) Typeface.defaultFromStyle(Typeface.BOLD)
                else Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}
