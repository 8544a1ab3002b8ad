/*
 * Both ShareDialog share callbacks are left empty, so this listener ignores share taps.
 */
package com.dorvelix.mysterybox.presenter

import com.cj.frame.mylibrary.wicket.ShareDialog

class DetailsShareListener : ShareDialog.OnShareClickListener {

    override fun onShareWechat() {
    }

    override fun onShareWeCircle() {
    }

}
