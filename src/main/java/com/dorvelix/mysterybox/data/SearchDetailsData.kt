/*
 * Groups a goods result list with its search keyword and total page count.
 */
package com.dorvelix.mysterybox.data

data class SearchDetailsData(
    val goods_list: List<GoodsData>,
    val keyword: String,
    val total_page: Int
)
