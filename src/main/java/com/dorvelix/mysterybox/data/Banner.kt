package com.dorvelix.mysterybox.data

import f.u.a.a.e.c_2

/**
 * getXBannerUrl hands the image string to the banner unchanged.
 */
data class Banner(val image: String) : c_2() {
    override fun getXBannerUrl(): String {
        return image
    }
}
