/*
 * Adds nothing to BasePresenter beyond fixing its types to Callback and ClassfyData.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.ClassfyData
import app.dialog.Callback

class ShareDownPresenter(context: Context?) : BasePresenter<Callback, ClassfyData>(context)
