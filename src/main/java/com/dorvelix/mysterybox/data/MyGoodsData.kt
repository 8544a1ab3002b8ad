/*
 * Pairs owned mystery boxes and goods lists with a total page count.
 */
package com.dorvelix.mysterybox.data

data class MyGoodsData(
    val box_list: List<MysteryBoxData>,
    val list: List<GoodsData>,
    val total_page: Int
)
