/*
 * Carries the result of a shipment application: description text plus recipient and goods details.
 */
package com.dorvelix.mysterybox.data

/**
 * 申请成功
 */
data class ShipmentsSuccessData(
    val send_description: String,
    val send_info: SendInfo
) {
    data class SendInfo(
        val address: String,
        val consignee: String,
        val contact_tel: String,
        val goods_id: Int,
        val goods_name: String,
        val goods_num: String,
        val user_id: Int
    )
}
