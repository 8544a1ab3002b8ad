/*
 * Renders feedback tags as chips whose background and text colour follow each tag's select flag.
 */
package com.dorvelix.mysterybox.adaper

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.FeedBackData

class FeedBackAdapter(data: MutableList<FeedBackData.Tag>) :
        BaseQuickAdapter<FeedBackData.Tag, BaseViewHolder>(
                R.layout.item_feedback,
                data
        ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FeedBackData.Tag) {
        // Both background and text colour are set in either state, so recycled chips lose a stale
        // selection. Selected chips use bg_5dp_cp with white text; unselected chips use
        // bg_5dp_gray with grey text.
        holder.setBackgroundResource(R.id.itemContact,
                if (item.select) R.drawable.bg_5dp_cp else R.drawable.bg_5dp_gray
        )
                .setTextColor(
                        R.id.itemContact,
                        Color.parseColor(if (item.select) "#FFFFFF" else "#7B7B7B")
                )
                .setText(R.id.itemContact, item.name)
    }
}
