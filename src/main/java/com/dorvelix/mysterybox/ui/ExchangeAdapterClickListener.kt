/*
 * Handles a tap on an exchange item: copies the fragment's my_points onto the tapped item, then
 * passes that item to the credits-exchange tips dialog, so the dialog gets the user's balance
 * along with the goods.
 */
package com.dorvelix.mysterybox.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorvelix.mysterybox.adaper.ExchangeAdapter
import com.dorvelix.mysterybox.wicket.GoMysteryBoxTipsDialog

class ExchangeAdapterClickListener(val exchangeAdapter: ExchangeAdapter,val fragment: ExchangeFragment): OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        exchangeAdapter.data.get(position).my_points = fragment.my_points
        GoMysteryBoxTipsDialog.show(fragment.activity!! , GoMysteryBoxTipsDialog.GO_MYSERY_BOX_CREDITS_EXCHANGE,exchangeAdapter.data.get(position))
    }

}
