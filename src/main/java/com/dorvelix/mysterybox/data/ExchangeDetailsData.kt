/*
 * Holds one exchangeable good's details together with its rule text.
 */
package com.dorvelix.mysterybox.data

data class ExchangeDetailsData(
    val goods: Goods,
    val link: Link
) {
    /**
     * description is typed Any, so callers must check its type before use.
     */
    data class Goods(
        val description: Any,
        val id: Int,
        val image: String,
        val name: String,
        val need_points: String,
        val stock: Int
    )

    data class Link(
        val rule: String
    )
}
