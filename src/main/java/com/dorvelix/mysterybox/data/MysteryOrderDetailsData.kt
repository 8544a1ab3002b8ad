/*
 * One order's details; box_list holds MysteryBoxData, which is itself Serializable, as Java
 * serialization of this object requires.
 */
package com.dorvelix.mysterybox.data

import java.io.Serializable

/**
 * Every price field is a String, while box_id, order_expire, goods_num, refund_num and status are
 * Int.
 */
data class MysteryOrderDetailsData(
    val account_price: String,
    val box_id: Int,
    val box_image: String,
    val box_list: List<MysteryBoxData>,
    val box_name: String,
    val box_price: String,
    val box_total_price: String,
    val coupon_price: String,
    val description: String,
    val order_expire: Int,
    val goods_num: Int,
    val order_no: String,
    val order_price: String,
    val pay_at: String,
    val pay_type: String,
    val refund_num: Int,
    val status: Int
) : Serializable
