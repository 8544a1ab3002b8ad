/*
 * Holds a page of coupons, one single coupon, explanation text and the page count, all
 * implementing java.io.Serializable.
 */
package com.dorvelix.mysterybox.data

import java.io.Serializable

data class CouponData(
    val coupon_list: List<Coupon>,
    val link: Link,
    val total_page: Int,
    val coupon: Coupon,
) : Serializable {
    /**
     * select is the only var, so a coupon's selection can be flipped in place.
     */
    data class Coupon(
        var select: Boolean,
        val achieve_price: String,
        val deduction_price: String,
        val description: String,
        val end_day: String,
        val id: String,
        val is_use: Int,
        val reason: String,
        val start_day: String,
        val title: String,
    ) : Serializable

    data class Link(
        val explain: String
    ) : Serializable
}
