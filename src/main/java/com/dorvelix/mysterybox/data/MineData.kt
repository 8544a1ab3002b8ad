/*
 * Immutable holder for a profile response: a login status plus nested Data with nickname, avatar,
 * card background and numeric user level.
 */
package com.dorvelix.mysterybox.data

data class MineData(
    val data: Data,
    val login_status: Int
) {
    data class Data(
        val avatar: String,
        val defaultcardbg: String,
        val level: List<Level>,
        val nickname: String,
        val user_level: Int
    )

    /**
     * Every field here, including id, is a String.
     */
    data class Level(
        val id: String,
        val level_key: String,
        val iconactiveimage: String,
        val cardimage: String,
        val desc: String,
        val level_name: String
    )
}
