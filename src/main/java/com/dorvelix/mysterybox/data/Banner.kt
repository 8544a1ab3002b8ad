/*
 * Wraps an image address so the banner view loads it as a slide.
 */
package com.dorvelix.mysterybox.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

data class Banner(val image: String) : SimpleBannerInfo() {
    override fun getXBannerUrl(): String {
        return image
    }
}
