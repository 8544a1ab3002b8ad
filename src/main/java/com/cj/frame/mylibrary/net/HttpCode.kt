package com.cj.frame.mylibrary.net

import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.utils.Utils

/**
 * Answer codes, messages and the pages the backend serves under the base URL (R.string.base_url).
 */
object HttpCode {
    const val CODE_SUCCESS = 200
    const val CODE_RELOGIN = 401
    const val RELOGIN_MSG = "登录已失效，请重新登录"
    const val LOCALIZED_ERROR_NETWORK = "网络异常，请检查网络后重试"
    const val WX_SHARE_TITLE = "一起来开盲盒吧"
    const val WX_SHARE_DISCRIBE = "惊喜盲盒，好礼等你来开！"

    @JvmStatic
    val baseUrl: String
        get() = Utils.getAppContext().getString(R.string.base_url)

    val URL_AGREEMENT get() = "$baseUrl/page/agreement.html"
    val URL_PRIVACY get() = "$baseUrl/page/privacy.html"
    val URL_SERVICE get() = "$baseUrl/page/service.html"
    val URL_SHARE_LINK_DOWN get() = "$baseUrl/page/download.html"
}
