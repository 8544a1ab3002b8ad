/*
 * Holds two integer payment-channel display switches in the default SPUtils store; each get reads
 * the stored value, 0 if absent, and each set writes it.
 */
package app.dialog

import com.cj.frame.mylibrary.utils.sp.SPUtils

/**
 * 支付渠道展示开关
 */
object PayFlags {

    var showWxPay: Int = 0
        get() = SPUtils.getInstance().get("key_isShowWxPay", 0)
        set(value) {
            SPUtils.getInstance().put("key_isShowWxPay", value)
            field = value
        }

    var showAliPay: Int = 0
        get() = SPUtils.getInstance().get("key_isShowAliPay", 0)
        set(value) {
            SPUtils.getInstance().put("key_isShowAliPay", value)
            field = value
        }
}
