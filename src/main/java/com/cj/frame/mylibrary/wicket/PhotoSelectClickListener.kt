/*
 * Turns a tap in the photo-source popup into a PhotoPicker call that opens the album or the
 * camera; other view ids do nothing.
 */
package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.view.NineRecylerView
import lib.frame.app.common.photo.PhotoPicker
import per.goweii.anylayer.Layer

class PhotoSelectClickListener(private val context: Context?) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        when (v.id) {
            R.id.pop_edit_album -> {
                // The context is cast to FragmentActivity, so this listener must be built with
                // one.
                PhotoPicker.openAlbum(context as FragmentActivity)
            }
            R.id.pop_edit_photograph -> {
                PhotoPicker.openCamera(context as FragmentActivity, true, NineRecylerView.REQUEST_CAMERA)
            }
        }
    }
}
