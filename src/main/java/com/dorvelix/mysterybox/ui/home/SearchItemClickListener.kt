package com.dorvelix.mysterybox.ui.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorvelix.mysterybox.adaper.ClassfyListAdapter
import com.dorvelix.mysterybox.ui.classfy.ProductInMysteryBoxListActivity

import lib.frame.base.common.nav.ActivityNavigator

class SearchItemClickListener(
    private val adapter: ClassfyListAdapter,
    private val activity: SearchActivity
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Reads the item from the stored adapter, not from the callback's argument. This assumes
        // position is within data.
        ActivityNavigator.openActivityWithExtra(
            activity, ProductInMysteryBoxListActivity::class.java,
            this.adapter.data[position].id
        )
    }

}
