/*
 * Groups order rows with a total_page count.
 */
package com.dorvelix.mysterybox.data

data class MysteryOrderData(
    val order_list: List<Order>,
    val total_page: Int
) {
    /**
     * Only id, add_at, image, name and price are strings; every other row field is an Int.
     */
    data class Order(
        val add_at: String,
        val box_id: Int,
        val goods_num: Int,
        val id: String,
        val image: String,
        val name: String,
        val order_expire: Int,
        val price: String,
        val refund_num: Int,
        val status: Int
    )
}
