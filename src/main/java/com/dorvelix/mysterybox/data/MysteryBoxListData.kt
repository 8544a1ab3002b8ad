/*
 * Bundles a page's box_list with goods_info and a total_page count.
 */
package com.dorvelix.mysterybox.data

data class MysteryBoxListData(
    val box_list: List<MysteryBoxData>,
    val goods_info: GoodsData,
    val total_page: Int
)
