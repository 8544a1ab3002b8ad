/*
 * Holds a page of exchangeable goods, the user's points as text, rule text and the page count.
 */
package com.dorvelix.mysterybox.data

data class ExchangeData(
    val goods_list: List<GoodsData>,
    val link: Link,
    val my_points: String,
    val total_page: Int
) {
    data class Link(
        val rule: String
    )
}
