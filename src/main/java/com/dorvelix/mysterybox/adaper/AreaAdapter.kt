/*
 * Binds a list of untyped items to the item_area row layout for a RecyclerView with load-more
 * paging. No item fields are set on the row, so each row shows its layout as inflated.
 */
package com.dorvelix.mysterybox.adaper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.mysterybox.R

class AreaAdapter(data: MutableList<Any>) :
        BaseQuickAdapter<Any, BaseViewHolder>(
                R.layout.item_area,
                data
        ), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: Any) {
    }
}
