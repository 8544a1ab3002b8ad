/*
 * Holds one goods record with its order, delivery, refund and points fields. It can serve as a
 * banner item and, being Serializable, can be written through Java serialization.
 */
package com.dorvelix.mysterybox.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo
import java.io.Serializable

data class GoodsData(
    val id: String,
    val order_id: String,
    val box_id: String,
    var goods_id: String,
    val goods_num: Int,
    val status: Int,
    val tag_level: Int,
    val is_exchange: Int,
    val goods_points: String,
    val image: String,
    val description: String,
    var is_wish: Int,
    val name: String,
    val price: String,
    val address: String,
    val consignee: String,
    val contact_tel: String,
    val add_at: String,
    val exchanged_num: String,
    val need_points: String,
    val refund_money: String,
    val refund_at: String,
    var my_points: String,
) : SimpleBannerInfo(), Serializable {
    /**
     * The banner asks each item for its picture through this override, so image is the URL it
     * loads.
     */
    override fun getXBannerUrl(): String {
        return image
    }
}
