/*
 * Confirms a finished shipment. initData asks the presenter to load, and onGenericResult copies
 * the shipment description, goods name, consignee, quantity and address into the page. The home
 * button returns through ActivityRouter.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.View
import android.widget.TextView

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.ShipmentsSuccessData
import com.dorvelix.mysterybox.presenter.ShipmentSuccessPresenter

import lib.frame.base.common.nav.ActivityRouter

class ShipmentsSuccessActivity : BaseActivity<ShipmentSuccessPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shipments_success
    }

    override fun getTitleText(): String {
        return "发货成功"
    }


    override fun isFullScreen(): Boolean {
        return false
    }


    override fun isEventBusEnabled(): Boolean {
        // Enabled so the base class can route bus events to this screen.
        return true
    }


    override fun initData() {
        // The data loaded here arrives in onGenericResult.
        presenter.refreshDone()
    }

    override fun <K : Any?> onGenericResult(result: K?, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result is treated as ShipmentsSuccessData, so another type would throw
        // ClassCastException here.
        result as ShipmentsSuccessData

        findViewById<TextView>(R.id.tvSendDescription).text =  result.send_description
        findViewById<TextView>(R.id.itemDeliveryGoods).text =   result.send_info.goods_name
        findViewById<TextView>(R.id.itemName).text =    result.send_info.consignee
        // Assigned straight to the text, so the quantity must already be text in
        // ShipmentsSuccessData.
        findViewById<TextView>(R.id.itemNum).text =    result.send_info.goods_num
        findViewById<TextView>(R.id.itemAddress).text =    result.send_info.address

    }
    override fun createPresenter(): ShipmentSuccessPresenter {
        return ShipmentSuccessPresenter(context)
    }


    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.btnHome -> {
                // Leaves the confirmation for the home screen through the shared router instead of
                // going back to the form, which has already finished.
                ActivityRouter.getInstance().goHome(this)
            }
        }
    }


}
