/*
 * Immutable data classes describe one home screen payload, with HomeData at the root and its
 * nested types making up each section. There is no behaviour here: every value is held as given,
 * and field names keep snake_case.
 */
package com.dorvelix.mysterybox.data

/**
 * Only activity, box_lottery1 and box_lottery2 are nullable, so callers must handle their absence;
 * every other field is non-null.
 */
data class HomeData(
    val activity: Activity?,
    val box_category: List<BoxCategory>,
    val box_list: List<MysteryBoxData>,
    val link: Link,
    val total_page: Int,
    val box_hot: BoxPrefecture,//热门专区
    val box_cheap: BoxPrefecture,//超值专区
    val box_mobile: BoxPrefecture,//手机专区
    val user_goods: UserGoods,//震撼福利
    val box_lottery1: Box_lottery1?,//人气抢购
    val box_lottery2: Box_lottery2?//免费试玩
) {

    /**
     * Box_lottery1 and Box_lottery2 have identical fields but are distinct types, so one cannot be
     * passed where the other is expected.
     */
    data class Box_lottery1(//人气抢购
        val status: Int,
        val name: String,
        val image_one: String,
        val description: String,
    )

    data class Box_lottery2(//免费试玩
        val status: Int,
        val name: String,
        val image_one: String,
        val description: String,
    )

    data class Activity(
        val box: Box,
        val coupon: List<Coupon>
    )

    data class BoxCategory(
        val id: Int,
        val image: String,
        val name: String
    )

    data class Link(
        val novice_course: String,
        val rule: String
    )

    data class UserGoods(//震撼福利
        val list: List<VowGoods>,
        val peoples: String
    )

    /**
     * The three section fields share this type, which carries a second image that the lottery
     * types lack.
     */
    data class BoxPrefecture(
        val status: Int,
        val name: String,
        val image_one: String,
        val image_two: String,
        val description: String
    )

    /**
     * Prices are Strings while act_end_at and goods_num are Ints, so price arithmetic needs
     * parsing first.
     */
    data class Box(
        val act_end_at: Int,
        val act_price: String,
        val goods_num: Int,
        val id: String,
        val image: String,
        val max_price: String,
        val min_price: String,
        val name: String,
        val price: String,
        val sale_num: String
    )

    data class Coupon(
        val deduction_price: String,
        val id: Int
    )

    /**
     * is_crown is an Int rather than a Boolean.
     */
    data class VowGoods(//震撼福利
        val box_id: String,
        val goods_id: Int,
        val goods_image: String,
        val goods_name: String,
        val goods_price: String,
        val is_crown: Int,
        val user_headimg: String,
        val user_name: String
    )

}
