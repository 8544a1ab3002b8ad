/*
 * Backs a list that looks endless: it reports a very large item count and maps each adapter
 * position back into the data with a modulo in getItem. The rows themselves bind no item fields.
 */
package com.dorvelix.mysterybox.adaper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.LogUtils
import com.dorvelix.mysterybox.R

class HomeVowGoodsAdapter(data: MutableList<Any>) :
        BaseQuickAdapter<Any, BaseViewHolder>(
                R.layout.item_vow_goods,
                data
        ), LoadMoreModule {

    override fun getItemViewType(position: Int): Int {
        val newPosition = position % (if (data.size + headerLayoutCount <= 0) 1 else data.size + headerLayoutCount)
        LogUtils.d("TEST", "newPosition：$newPosition")
        return super.getItemViewType(position)
    }

    override fun getDefItemViewType(position: Int): Int {
        val newPosition = position % (if (data.size + headerLayoutCount <= 0) 1 else data.size + headerLayoutCount)
        LogUtils.d("TEST", "newPosition：$newPosition")
        return super.getDefItemViewType(position)
    }

    // 无限循环列表
    override fun getDefItemCount(): Int {
        // The reported count is Int.MAX_VALUE so scrolling never reaches an end. getItem wraps
        // each position back into data; with no data there is nothing to bind.
        return if (data.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun getItem(position: Int): Any {
        // This relies on getDefItemCount reporting 0 for empty data, since a data size of 0 would
        // make the modulo throw. With 3 items, position 7 maps to index 1 and position 9 to index
        // 0.
        val newPosition = position % data.size
        LogUtils.d("TEST", "newPosition---：$newPosition")
        return super.getItem(newPosition)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
    }
}
