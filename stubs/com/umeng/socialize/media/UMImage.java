// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: an image to share (bitmap, drawable id or url/path).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String urlOrPath) {
        source = urlOrPath;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
