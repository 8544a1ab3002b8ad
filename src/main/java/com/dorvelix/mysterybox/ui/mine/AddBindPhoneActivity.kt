/*
 * Binds a phone number to the signed-in account. The user asks the presenter for a verification
 * code, then types it in. The bind request itself goes straight to MysteryBoxApi, not through the
 * presenter. On success the session's bindMobile is updated and the screen closes with a
 * slide-down animation.
 */
package com.dorvelix.mysterybox.ui.mine

import android.text.TextUtils
import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.LoginPresenter
import app.dialog.UserSession
import app.mysterybox.request.MysteryBoxApi
import lib.frame.base.common.nav.ActivityNavigator
import kotlinx.android.synthetic.main.activity_add_bind_phone.*

class AddBindPhoneActivity : BaseActivity<LoginPresenter>() {

    override fun getLayoutId(): Int
        = R.layout.activity_add_bind_phone

    override fun initData() {

        // The presenter's authType is set once, at setup, before any button on this screen can be
        // pressed.
        presenter.authType = "2"
        StatusBarUtils.setStatusBarMode(this, false)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(context)
    }

    override fun isToolbarEnabled(): Boolean
        = false

    override fun getTitleText(): String
        = "设置"

    // Both btn_back and the bind success callback close the screen through this override, so both
    // play the top_to_bottom exit animation.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_stay, R.anim.top_to_bottom)
    }

    override fun isSwipeEnabled(): Boolean
        = true

    override fun onViewClicked(view: View?) {
        when (view) {
            btn_back -> finish()

            // Tapping the whole row flips the agreement checkbox, so the user does not have to hit
            // the box itself.
            ll_box -> {
                cb_argree.isChecked = !cb_argree.isChecked
            }

            btn_code -> {
                // The presenter gets the button view as well as the raw, untrimmed phone text.
                presenter.validatePhone(btn_code, et_phone.text.toString())
            }
            btn_xieyi -> {
                ActivityNavigator.openWebPage(context, "用户协议", HttpCode.URL_AGREEMENT)
            }
            btn_yinsi -> {
                ActivityNavigator.openWebPage(context, "隐私政策", HttpCode.URL_PRIVACY)
            }
            btn_login -> {
                if (TextUtils.isEmpty(et_phone.text.toString())) {
                    DialogUtils.showShortToast(context, "请输入手机号码")
                    return
                }
                // The number is saved under key_phone before the code is checked. For example, a
                // filled phone field with an empty code field still stores the number, then stops
                // at the "enter code" toast.
                SPUtils.getInstance().put("key_phone", et_phone.text.toString())
                if (TextUtils.isEmpty(et_code.text.toString())) {
                    DialogUtils.showShortToast(context, "请输入验证码")
                    return
                }

                // Phone and code are read again from the fields when the request is built.
                // bindMobile in the session is set only in the success callback, to the number
                // that was sent.
                presenter.phone = et_phone.text.toString()
                // The request carries the field texts as they are at click time. Only onSuccess is
                // overridden here, so a failure leaves the screen open with bindMobile unchanged.
                MysteryBoxApi.bindMobile(
                    this, object : NetSimpleCallBack<Any>() {
                        override fun onSuccess(response: Any?, urlType: String?, msg: String?) {
                            UserSession.bindMobile = presenter.phone
                            ToastUtil.showToast("绑定手机号成功！")
                            finish()
                        }
                    },et_phone.text.toString(),et_code.text.toString()
                )
            }

        }
    }


}
