/*
 * Holds a user's profile fields, every one typed as String, including id, money and points.
 */
package com.dorvelix.mysterybox.data

data class UserInfoData(
    val bind_mobile: String,
    val bind_wechat: String,
    val bindqq: String,
    val coupon: String,
    val headimg: String,
    val id: String,
    val money: String,
    val nickname: String,
    val points: String
)
