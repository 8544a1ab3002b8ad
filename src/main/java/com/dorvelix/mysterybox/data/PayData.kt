/*
 * Carries an order's identifiers plus two nullable payment payloads, pay_result and alipay_result.
 */
package com.dorvelix.mysterybox.data

import com.cj.frame.mylibrary.bean.WxPayBean

data class PayData(
    val order_no: String,
    val order_id: String,
    val send_id: String,
    val pay_result: WxPayBean?,
    val alipay_result: String?
)
