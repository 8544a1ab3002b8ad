/*
 * Holds one search term as an immutable value with generated equality.
 */
package com.dorvelix.mysterybox.data

data class SearchData(val name: String)
