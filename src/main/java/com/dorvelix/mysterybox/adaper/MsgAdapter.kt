/*
 * Shows notices as rows with title, time and content copied straight from each item, with no
 * formatting and no styling that depends on item state.
 */
package com.dorvelix.mysterybox.adaper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.MyNoticeData

class MsgAdapter(data: MutableList<MyNoticeData.NoticeData>) :
    BaseQuickAdapter<MyNoticeData.NoticeData, BaseViewHolder>(
        R.layout.item_msg,
        data
    ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MyNoticeData.NoticeData) {
        holder.setText(R.id.item_title,item.title)
            .setText(R.id.item_time,item.add_at)
            .setText(R.id.item_content,item.content)
    }
}
