/*
 * Receives countdown ticks for one order row and writes minutes and seconds into that row's
 * holder. When time runs out, it swaps the pay buttons for the closed marker.
 */
package com.dorvelix.mysterybox.adaper

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.RxTimerUtil
import com.dorvelix.mysterybox.R

class CountDownListener(private val holder: BaseViewHolder) :
    RxTimerUtil.OnCountDownTimeListening {
    override fun onNext(hh: String?, mm: String?, ss: String?) {
        // The hours value is ignored, so a remaining time of an hour or more shows only its
        // minutes part.
        holder.setText(R.id.item_count_down, "剩余：${mm}:${ss}")
    }

    override fun onEnd() {
        holder.setVisible(R.id.item_cancel, false)
            .setVisible(R.id.item_count_down, false)
            .setVisible(R.id.item_pay, false)
            .setVisible(R.id.item_close_ed, true)
    }

}
