/*
 * A page of refund orders: the order list plus the total page count.
 */
package com.dorvelix.mysterybox.data

data class RefundLogData(
    val order_list: List<Order>,
    val total_page: Int
) {
    /**
     * One order entry; pay_type and state are bare integer codes, price stays a string.
     */
    data class Order(
        val add_at: String,
        val id: Int,
        val order_no: String,
        val pay_fail_reason: String,
        val pay_type: Int,
        val price: String,
        val realname: String,
        val state: Int
    )
}
