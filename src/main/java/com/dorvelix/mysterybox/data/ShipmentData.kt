/*
 * Describes a shipment request: price text with nested goods and rule-link records.
 */
package com.dorvelix.mysterybox.data

/**
 * 申请发货
 */
data class ShipmentData(
    val price: String,
    val goods: Goods,
    val link: Link
){
    /**
     * Here goods_num is an Int, while ShipmentsSuccessData.SendInfo types it as a String.
     */
    data class Goods(
        val goods_num: Int,
        val id: Int,
        val image: String,
        val name: String,
        val user_gid: Int
    )

    data class Link(val rule: String)
}
