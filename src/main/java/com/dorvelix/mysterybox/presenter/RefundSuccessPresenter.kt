/*
 * Declares a ClassfyData presenter with both BasePresenter constructors. It overrides refreshDone
 * with an empty body that does not call super, so the base behaviour there does not run. It issues
 * no requests itself.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.mysterybox.data.ClassfyData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout
import app.dialog.Callback

class RefundSuccessPresenter : BasePresenter<Callback, ClassfyData> {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)


    override fun refreshDone() {

    }
}
