/*
 * Runs a full-screen phone login screen that also offers WeChat and QQ sign-in. Every tap goes
 * through onViewClicked, which checks the inputs and then hands work to LoginPresenter. Phone
 * login sends the phone number and the code to loginByPhone. Social sign-in goes through
 * ShareHelper.fetchUserInfo, and its result comes back to presenter.authListener. That only works
 * if onActivityResult forwards results to UMShareAPI. The last phone number entered is kept in
 * SPUtils under "key_phone" and shown again when the screen next opens.
 */
package com.dorvelix.mysterybox.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.View
import lib.frame.base.common.nav.ActivityNavigator
import app.share.ShareHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.LoginPresenter
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        presenter.authType = "1"
        StatusBarUtils.setStatusBarMode(this, false)
        // Fills the field with the number saved by the last login attempt; when nothing has been
        // saved, the default "" leaves it empty.
        et_phone!!.setText(SPUtils.getInstance().get("key_phone", ""))
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(context)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so that this exit animation replaces the default one.
        overridePendingTransition(R.anim.activity_stay, R.anim.top_to_bottom)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the share SDK so that the WeChat or QQ sign-in started below can
        // finish and reach presenter.authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        // Picks the branch by comparing the clicked view with each synthetic view reference.
        when (view) {
            // Tapping the agreement row toggles the checkbox
            ll_box -> {
                cb_argree!!.isChecked = !cb_argree!!.isChecked
            }
            btn_code -> {
                // The button itself goes to the presenter with the raw phone text; nothing is
                // checked here, so an empty number is left to validatePhone.
                presenter.validatePhone(btn_code, et_phone!!.text.toString())
            }
            btn_xieyi -> {
                ActivityNavigator.openWebPage(context, "用户协议", HttpCode.URL_AGREEMENT)
            }
            btn_yinsi -> {
                ActivityNavigator.openWebPage(context, "隐私政策", HttpCode.URL_PRIVACY)
            }
            btn_login -> {
                // Checks run in a fixed order: phone, code, then the agreement box. The first one
                // that fails shows a toast and stops the login.
                if (TextUtils.isEmpty(et_phone!!.text.toString())) {
                    DialogUtils.showShortToast(context, "请输入手机号码")
                    return
                }
                // The number is saved before the code and agreement checks. For example, a number
                // typed with an empty code is still remembered and restored by initView next time.
                SPUtils.getInstance().put("key_phone", et_phone!!.text.toString())
                if (TextUtils.isEmpty(et_code!!.text.toString())) {
                    DialogUtils.showShortToast(context, "请输入验证码")
                    return
                }
                if (!cb_argree!!.isChecked) {
                    DialogUtils.showShortToast(context, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                    return
                }
                // The phone goes on the presenter as well as into the loginByPhone call.
                presenter.phone = et_phone.text.toString()
                presenter.loginByPhone("1", et_phone.text.toString(), et_code.text.toString())
            }
            btn_wechat -> {
                // Social sign-in needs only the agreement box, not a phone number or code.
                if (!cb_argree!!.isChecked) {
                    DialogUtils.showShortToast(context, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                    return
                }
                ShareHelper.fetchUserInfo(this@LoginActivity, SHARE_MEDIA.WEIXIN, presenter.authListener)
            }

            btn_qq -> {
                if (!cb_argree!!.isChecked) {
                    DialogUtils.showShortToast(context, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                    return
                }
                ShareHelper.fetchUserInfo(this@LoginActivity, SHARE_MEDIA.QQ, presenter.authListener)
            }
        }
    }

}
