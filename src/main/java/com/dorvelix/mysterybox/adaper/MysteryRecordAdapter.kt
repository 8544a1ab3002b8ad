/*
 * Binds each order to a row, setting the image, title, draw type and price, then shows only the
 * button that matches the order's status. Unpaid orders with time left start a countdown. Its
 * Disposable is kept in timers against the holder, so rebinding that holder disposes the old timer
 * before any new one starts.
 */
package com.dorvelix.mysterybox.adaper

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.RxTimerUtil
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.MysteryOrderData
import io.reactivex.disposables.Disposable

/**
 *@Description  盲盒记录
 */
class MysteryRecordAdapter(data: MutableList<MysteryOrderData.Order>) :
    BaseQuickAdapter<MysteryOrderData.Order, BaseViewHolder>(R.layout.item_mystery_box_record, data),
    LoadMoreModule {

    // Running countdown timers, keyed by the holder they write into
    val timers = mutableMapOf<BaseViewHolder, Disposable>()

    init {
        // Registering the cancel button makes the adapter's child-click listener receive its taps.
        addChildClickViewIds(R.id.item_cancel)
    }

    override fun convert(helper: BaseViewHolder, item: MysteryOrderData.Order) {
        GlideImgLoaderUtils.show(context, helper.getView<ImageView>(R.id.item_goods), item.image)
        helper.setText(R.id.item_title, item.name)
            .setGone(R.id.item_describe, item.status != 0)
            .setGone(R.id.item_count_down, item.status != 0)
            .setText(R.id.item_type_num, if (item.goods_num == 1) "一发入魂" else "五连绝世")
            .setText(R.id.itemPrice, "¥" + item.price)
        val ll = helper.getView<LinearLayout>(R.id.box_btn_status)
        // Holders are reused, so every button in the status bar is hidden first and only the one
        // chosen below is shown again.
        for (i in 0 until ll.childCount) {
            ll.getChildAt(i).visibility = View.GONE
        }
        helper.setVisible(R.id.item_view, true)
        // A recycled holder stops the countdown of the order it showed before.
        timers.remove(helper)?.dispose()
        // A status other than 0, 1 or 4 leaves every status button hidden.
        when (item.status) {
            0 -> {
                // order_expire is handed to the countdown as the remaining time, so zero or less
                // shows the closed marker straight away.
                if (item.order_expire > 0) {
                    helper.setVisible(R.id.item_cancel, true)
                        .setVisible(R.id.item_count_down, true)
                        .setVisible(R.id.item_pay, true)
                    timers[helper] = RxTimerUtil().countDownTime(
                        item.order_expire,
                        CountDownListener(helper)
                    )
                } else {
                    helper.setVisible(R.id.item_close_ed, true)
                }
            }
            1 -> {
                helper.setVisible(R.id.item_pay_details, true)
            }
            4 -> {
                helper.setVisible(R.id.item_cancel_ed, true)
            }
        }

    }
}
