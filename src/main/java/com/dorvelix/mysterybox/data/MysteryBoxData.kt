/*
 * One box record: goods_num is an Int and every other field is a String; it is Java-serializable.
 */
package com.dorvelix.mysterybox.data

import java.io.Serializable

data class MysteryBoxData(
    val goods_num: Int,
    val id: String,
    val image: String,
    val max_price: String,
    val min_price: String,
    val name: String,
    val price: String,
    val sale_num: String
) : Serializable
