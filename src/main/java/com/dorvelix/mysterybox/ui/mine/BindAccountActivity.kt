/*
 * Links a WeChat or QQ login to the account. Each button records loginType in the presenter, then
 * starts ShareHelper.fetchUserInfo with the presenter's authListener. onActivityResult forwards
 * activity results to UMShareAPI so the third-party login flow can deliver its answer. Success
 * arrives in onGenericResult keyed by urlType, which marks that row as authorized and disables its
 * button.
 */
package com.dorvelix.mysterybox.ui.mine

import android.content.Intent
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.BindAccountPresenter
import app.dialog.UserSession
import app.share.ShareHelper
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_bind_account.*

class BindAccountActivity : BaseActivity<BindAccountPresenter>() {

    override fun getLayoutId(): Int
        = R.layout.activity_bind_account

    override fun initData() {
        // Rows already bound at setup show 已授权, and their buttons are disabled so that platform
        // cannot be bound again from here.
        tvBindWechat.text = if (UserSession.bindWechatLogin) "已授权" else "未授权"
        btnWechat.isEnabled = !UserSession.bindWechatLogin
        tvBindQQ.text = if (!UserSession.bindQqLogin) "未授权" else "已授权"
        btnQQ.isEnabled = !UserSession.bindQqLogin
    }

    override fun createPresenter(): BindAccountPresenter {
        return BindAccountPresenter(context)
    }

    override fun getTitleText(): String
        = "绑定微信"

    override fun initListener() {
        btnWechat.setOnClickListener {
            // loginType is set before the fetch starts. 0 pairs with WEIXIN and 1 with QQ.
            presenter.loginType = 0
            ShareHelper.fetchUserInfo(this, SHARE_MEDIA.WEIXIN, presenter.authListener)
        }

        btnQQ.setOnClickListener {
            presenter.loginType = 1
            ShareHelper.fetchUserInfo(this, SHARE_MEDIA.QQ, presenter.authListener)
        }
    }

    override fun <K : Any?> onGenericResult(result: K?, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Only the two bind endpoints change the UI; any other urlType leaves the screen as it is.
        when (urlType) {
            "/api/my/bindWeChat" -> {
                tvBindWechat.text = "已授权"
                btnWechat.isEnabled = false

                ToastUtil.showToast("微信绑定成功！")
            }
            "/api/my/bindQQ" -> {
                tvBindQQ.text = "已授权"
                btnQQ.isEnabled = false

                ToastUtil.showToast("QQ绑定成功！")
            }
        }
    }

    override fun isSwipeEnabled(): Boolean
        = false
    override fun isToolbarEnabled(): Boolean
        = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base call runs first, then the same request code, result code and data go to the
        // Umeng share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
