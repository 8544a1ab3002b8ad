/*
 * Pairs a refund amount, kept as a string, with a refund-rule link.
 */
package com.dorvelix.mysterybox.data

data class RecycleData(
    val link: Link,
    val refund_money: String
) {
    data class Link(
        val refund_rule: String
    )
}
