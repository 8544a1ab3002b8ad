/*
 * Serializable page of notices with a total page count.
 */
package com.dorvelix.mysterybox.data

import java.io.Serializable

data class MyNoticeData(
    val list: List<NoticeData>,
    val total_page: Int
): Serializable {
    /**
     * Also Serializable, since serializing the outer page requires its elements to be.
     */
    data class NoticeData(
        val add_at: String,
        val content: String,
        val imgs: List<String>,
        val title: String
    ): Serializable
}
