/*
 * One refund record: time, order number, integer pay type, string price, name.
 */
package com.dorvelix.mysterybox.data

data class RefundBalanceData(
    val add_at: String,
    val order_no: String,
    val pay_type: Int,
    val price: String,
    val realname: String
)
