/*
 * Holds categories, one page of goods and the total page count.
 */
package com.dorvelix.mysterybox.data

data class ClassfyData(
    val category_list: List<Category>,
    val goods_list: List<GoodsData>,
    val total_page: Int
) {
    /**
     * select is a var, so a category's selection can be toggled in place.
     */
    data class Category(
        val id: Int,
        var select: Boolean,
        val name: String
    )
}
