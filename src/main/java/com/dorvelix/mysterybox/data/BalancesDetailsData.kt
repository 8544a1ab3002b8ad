/*
 * Holds one page of balance history entries, each with time, balance, amount and type, plus the
 * total page count.
 */
package com.dorvelix.mysterybox.data

/**
 *@Description   余额详细
 */
data class BalancesDetailsData(
    var list: MutableList<Data>,
    val total_page: Int
) {
    data class Data(
        val add_at: String,
        val balance: String,
        val money: String,
        val type: Int
    )
}
