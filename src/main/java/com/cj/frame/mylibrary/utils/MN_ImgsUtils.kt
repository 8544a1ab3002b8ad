/*
 * Opens the MNImageBrowser viewer over photoList at the given position, with images loaded through
 * GlideImageEngine, in one chained call.
 */
package com.cj.frame.mylibrary.utils

import android.content.Context
import com.maning.imagebrowserlibrary.MNImageBrowser

object MN_ImgsUtils{
    fun show(mContext: Context, photoList: ArrayList<String>, position: Int) {
        MNImageBrowser.with(mContext)
                .setCurrentPosition(position)
                .setImageEngine(GlideImageEngine())
                .setImageList(photoList)
                .show()
    }
}
