/*
 * Holds one box's detail payload: string prices and activity prices, an activity flag, contained
 * boxes, goods, barrage entries, purchase notes and a sold count.
 */
package com.dorvelix.mysterybox.data

import java.io.Serializable

data class BoxDetailsData(
    val is_activity: Int,
    val five_price: String,
    val five_activity_price: String,
    val price: String,
    val link: Link,
    val activity_price: String,
    val box_id: String,
    val box_list: List<MysteryBoxData>,
    val box_name: String,
    val box_img: String,
    val user_goods: List<Barrage>,
    val goods_list: List<GoodsData>,
    val purchase_notes: PurchaseNotes,
    val sale_goods_num: Int
) : Serializable {
    /**
     * The nested types implement Serializable too, because Java serialization writes every field
     * of the outer object and throws NotSerializableException on any field that isn't
     * serializable.
     */
    data class PurchaseNotes(
        val after_sales: String,
        val distribution: String,
        val select_info: String,
        val rule: String
    ) : Serializable

    data class Barrage(
        val headimg: String,
        val content: String
    ) : Serializable

    data class Link(
        val rule_treaty: String
    ) : Serializable
}
