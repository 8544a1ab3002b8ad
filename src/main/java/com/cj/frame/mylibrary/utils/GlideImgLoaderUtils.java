package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL or path into an ImageView with Glide.
 */
public class GlideImgLoaderUtils {

    public static void show(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
