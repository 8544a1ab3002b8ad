package com.cj.frame.mylibrary.wicket

import com.cj.frame.mylibrary.R
import per.goweii.anylayer.Layer

/**
 * Makes the agreement and privacy titles in UseTipsDialog's two texts open their web pages.
 */
object AgreementContentBinder : Layer.DataBinder {
    override fun bindData(layer: Layer) {
        UseTipsDialog.initData(layer.getView(R.id.tvTips1), layer.getView(R.id.tvTips2))
    }
}
