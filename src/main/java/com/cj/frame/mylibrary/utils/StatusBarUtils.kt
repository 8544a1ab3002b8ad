package com.cj.frame.mylibrary.utils

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * Status bar icon colour: dark icons on a light bar, or light icons on a dark bar.
 */
object StatusBarUtils {

    fun setStatusBarMode(activity: Activity, darkIcons: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = if (darkIcons) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
