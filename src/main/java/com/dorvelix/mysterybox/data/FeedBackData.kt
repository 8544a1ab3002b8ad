/*
 * Holds a notice and feedback tags, and each tag's select can be toggled in place.
 */
package com.dorvelix.mysterybox.data

data class FeedBackData(
    val notice: String,
    val tags: List<Tag>
) {
    data class Tag(
        var select: Boolean,
        val id: Int,
        val name: String
    )
}
