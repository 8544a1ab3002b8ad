/*
 * Shows the mystery-box broadcast list, with the toolbar turned off and swipe turned on. The
 * activity attaches an adapter that starts with an empty list to the RecyclerView, then calls
 * refreshDone on the presenter. That presenter was built from the refresh layout, the same list
 * and this adapter, so initView needs it to exist already.
 */
package com.dorvelix.mysterybox.ui.home

import androidx.recyclerview.widget.RecyclerView

import app.presenter.MysteryBoxBroadcastPresenter

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.MysteryBoxBroadcastAdapter

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MysteryBoxBroadcastActivity : BaseActivity<MysteryBoxBroadcastPresenter>() {

    /**
     * 广播列表适配器
     */
    val broadcastAdapter = MysteryBoxBroadcastAdapter(arrayListOf())

    override fun initView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = broadcastAdapter

        presenter.refreshDone()
    }

    override fun createPresenter(): MysteryBoxBroadcastPresenter {
        // The presenter gets the very adapter instance the list displays, not a copy, so both work
        // on one adapter.
        return MysteryBoxBroadcastPresenter(
            mContext,
            findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
            findViewById<RecyclerView>(R.id.mRecyclerView),
            broadcastAdapter
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mystery_box_broadcast
    }

    override fun getTitleText(): String {
        return "盲盒广播"
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }
}
