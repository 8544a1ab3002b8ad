/*
 * Carries two Int flags, isShowWxPay and isShowAliPay, for payment option visibility.
 */
package com.dorvelix.mysterybox.data

data class ShowPayData(
    val isShowWxPay: Int,
    val isShowAliPay: Int
)
