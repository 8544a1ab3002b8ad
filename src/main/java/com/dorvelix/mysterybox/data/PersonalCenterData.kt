/*
 * Bundles a box list, agreement links, an integer notice value and user info.
 */
package com.dorvelix.mysterybox.data

data class PersonalCenterData(
    val box_list: List<MysteryBoxData>,
    val link: Link,
    val notice: Int,
    val user_info: UserInfoData
) {
    /**
     * Nested Link holds the privacy and service agreement strings.
     */
    data class Link(
        val privacy_agreement: String,
        val service_agreement: String
    )
}
