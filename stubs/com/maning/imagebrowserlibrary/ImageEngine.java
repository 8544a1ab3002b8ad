// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary.ImageEngine): loads one image of the browser
// into its view; the app supplies it (a Glide engine).
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView);
}
