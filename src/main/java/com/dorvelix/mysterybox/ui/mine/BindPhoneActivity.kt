/*
 * Shows the phone number stored in UserSession.bindMobile, read once during setup. It reuses
 * BindAccountPresenter, but this screen makes no calls on it.
 */
package com.dorvelix.mysterybox.ui.mine

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.BindAccountPresenter
import app.dialog.UserSession
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity<BindAccountPresenter>() {

    override fun getLayoutId(): Int
        = R.layout.activity_bind_phone

    override fun initData() {
        tvPhone.text = UserSession.bindMobile
    }

    override fun createPresenter(): BindAccountPresenter {
        return BindAccountPresenter(context)
    }

    override fun getTitleText(): String
        = "绑定手机号"
    override fun isSwipeEnabled(): Boolean
        = false
    override fun isToolbarEnabled(): Boolean
        = false
}
