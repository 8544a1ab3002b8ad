/*
 * Holds a category's box list, its name and the total page count.
 */
package com.dorvelix.mysterybox.data

data class ProductData(
    val box_list: List<MysteryBoxData>,
    val category_name: String,
    val total_page: Int
)
