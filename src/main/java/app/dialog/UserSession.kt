/*
 * Persists the logged-in user's profile, binding flags and tokens in the SPUtils store named by
 * SP_FILE, one key per property. Every getter reads the store afresh, with a default of 0, false
 * or an empty string. Every setter writes the store before the backing field. The token is the
 * login marker: isLoggedIn and checkLogin treat an empty token as logged out. logout clears the
 * whole store, which returns every property here to its default, and then posts an event on RxBus.
 */
package app.dialog

import android.content.Context
import android.text.TextUtils

import com.cj.frame.mylibrary.utils.sp.SPUtils

import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.bus.RxBus

/**
 * 用户会话与登录相关持久化数据
 */
object UserSession {

    /**
     * UserStats uses the same name, so the clear in logout targets that store as well.
     */
    private const val SP_FILE = "login_info_file"

    /** 用户性别 */
    var userSex: Int = 0
        get() = SPUtils.getInstance(SP_FILE).get("key_user_sex", 0)
        set(value) {
            // The getter ignores the backing field and always reads the store, so this put is what
            // later reads see.
            SPUtils.getInstance(SP_FILE).put("key_user_sex", value)
            field = value
        }

    /** 实名认证状态 */
    var realnameAuth: Int = 0
        get() = SPUtils.getInstance(SP_FILE).get("key_realname_auth", 0)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_realname_auth", value)
            field = value
        }

    /** 隐藏等级 */
    var hideLevel: Int = 0
        get() = SPUtils.getInstance(SP_FILE).get("key_hide_level", 0)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_hide_level", value)
            field = value
        }

    /** 是否绑定微信登录 */
    var bindWechatLogin: Boolean = false
        get() = SPUtils.getInstance(SP_FILE).get("key_bind_wechat_login", false)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_bind_wechat_login", value)
            field = value
        }

    /** 是否绑定QQ登录 */
    var bindQqLogin: Boolean = false
        get() = SPUtils.getInstance(SP_FILE).get("key_bind_qq_login", false)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_bind_qq_login", value)
            field = value
        }

    /** 是否绑定手机号 */
    var bindPhone: Boolean = false
        get() = SPUtils.getInstance(SP_FILE).get("key_bind_phone", false)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_bind_phone", value)
            field = value
        }

    /** 登录token */
    var token: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_token", "")
        set(value) {
            // Any non-empty value counts as logged in for isLoggedIn and checkLogin, and setting
            // an empty string makes both treat the user as logged out.
            SPUtils.getInstance(SP_FILE).put("key_token", value)
            field = value
        }

    /** rc token */
    var rcToken: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_rc_token", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_rc_token", value)
            field = value
        }

    /** 手机号 */
    var mobile: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_mobile", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_mobile", value)
            field = value
        }

    /** 微信号 */
    var wechat: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_wechat", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_wechat", value)
            field = value
        }

    /** 昵称 */
    var nickname: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_nickname", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_nickname", value)
            field = value
        }

    /** 头像 */
    var userHead: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_user_head", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_user_head", value)
            field = value
        }

    /** 用户ID */
    var userId: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_userid", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_userid", value)
            field = value
        }

    /** 分享码 */
    var shareCode: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_sharecode", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_sharecode", value)
            field = value
        }

    /** 广告公司ID */
    var adCompanyId: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_ad_companyid", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_ad_companyid", value)
            field = value
        }

    /** 余额 */
    var balance: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_balance", "")
        set(value) {
            // Balance is kept as text, not a number, and an unset balance reads back as an empty
            // string.
            SPUtils.getInstance(SP_FILE).put("key_balance", value)
            field = value
        }

    /** 绑定手机号码 */
    var bindMobile: String = ""
        get() = SPUtils.getInstance(SP_FILE).get("key_bind_mobile", "")
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_bind_mobile", value)
            field = value
        }

    /** 清除登录信息并发送登录异常事件 */
    fun logout() {
        // Removes every key under SP_FILE, including the token, so isLoggedIn is already false
        // when listeners receive the event.
        SPUtils.getInstance(SP_FILE).clear()
        // Posted after the clear, so subscribers that read UserSession see defaults; the event
        // name is used as written.
        RxBus.post("rx_login_exaption")
    }

    /**
     * Reads the token from the store on each access, and an empty or unset token gives false.
     */
    val isLoggedIn: Boolean
        get() = !TextUtils.isEmpty(token)

    /** 未登录时跳转登录并返回false */
    fun checkLogin(mContext: Context?): Boolean {
        // Same emptiness test as isLoggedIn: after logout the token reads as an empty string, so
        // this opens login and returns false.
        if (TextUtils.isEmpty(token)) {
            // The context may be null and is passed on unchanged; callers should stop their action
            // when false comes back.
            ActivityNavigator.toLogin(mContext)
            return false
        } else {
            return true
        }
    }
}
