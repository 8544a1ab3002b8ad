/*
 * Generic page wrapper holding one page's list alongside the total page count; list is mutable.
 */
package com.dorvelix.mysterybox.data

data class PageData<T>(
    var list: T,
    val total_page: Int,
)
