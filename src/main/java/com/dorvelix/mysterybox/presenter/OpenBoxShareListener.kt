/*
 * Implements ShareDialog's two share callbacks as empty methods that react to nothing.
 */
package com.dorvelix.mysterybox.presenter

import com.cj.frame.mylibrary.wicket.ShareDialog

class OpenBoxShareListener : ShareDialog.OnShareClickListener {
    override fun onShareWeCircle() {

    }

    override fun onShareWechat() {

    }

}
