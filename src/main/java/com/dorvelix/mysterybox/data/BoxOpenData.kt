/*
 * Result of opening a box: box and order ids, price string, drawn goods and several count totals.
 */
package com.dorvelix.mysterybox.data

data class BoxOpenData(
    val box_id: Int,
    val box_price: String,
    val goods: List<GoodsData>,
    val user_goods_ids: List<String>,
    val order_id: Int,
    val pay_points: Int,
    val total_num: Int,
    val goods_total: Int,
    val goods_num: Int
)
