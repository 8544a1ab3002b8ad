// Stand-in for XBanner (androidx API, com.stx.xhb.androidx.entity.BaseBannerInfo): the image and title of a
// banner item.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
