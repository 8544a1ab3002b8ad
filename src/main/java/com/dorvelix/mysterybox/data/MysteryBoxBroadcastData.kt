/*
 * One page of broadcast goods entries with a total page count.
 */
package com.dorvelix.mysterybox.data

data class MysteryBoxBroadcastData(
    val goods_list: List<Goods>,
    val total_page: Int
) {
    /**
     * Links box and goods ids to a user's name and head image; price is a String, count an Int.
     */
    data class Goods(
        val box_id: String,
        val goods_id: String,
        val goods_image: String,
        val goods_name: String,
        val goods_num: Int,
        val goods_price: String,
        val id: String,
        val is_crown: Int,
        val user_headimg: String,
        val user_name: String
    )
}
