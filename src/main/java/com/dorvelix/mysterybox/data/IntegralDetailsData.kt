/*
 * One page of points history entries, plus the total number of pages.
 */
package com.dorvelix.mysterybox.data

data class IntegralDetailsData(
    val list: List<Integral>,
    val total_page: Int,
) {
    data class Integral(
        val add_at: String,
        val balance: Int,
        val points: String,
        val type: Int,
    )
}
