/*
 * Wraps one shipping record under info, linking goods and user ids to its company, post number and
 * post state.
 */
package com.dorvelix.mysterybox.data

data class LogisticsData(
    val info: Info,
) {
    data class Info(
        val company: String,
        val goods_id: Int,
        val goods_image: String,
        val id: Int,
        val post_info: String,
        val post_no: String,
        val post_state: Int,
        val status: Int,
        val user_id: Int,
    )
}
