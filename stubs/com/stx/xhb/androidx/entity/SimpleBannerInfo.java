// Stand-in for XBanner (androidx API, com.stx.xhb.androidx.entity.SimpleBannerInfo): a banner item without a
// title.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
