/*
 * Routes each settings row's click either to another screen or to a confirmation dialog. initData
 * fills tv_cache with the current cache size from CommonFunction, and a confirmed cache clear
 * rewrites it with the value clearCacheAndMeasure returns. Phone binding picks the add or the
 * change screen from UserSession.bindMobile, and a confirmed logout clears the session through
 * UserSession before closing this activity.
 */
package com.dorvelix.mysterybox.ui.mine

import android.text.TextUtils
import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.cache.CommonFunction
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.CommonTipsDialog
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.SetPresenter
import kotlinx.android.synthetic.main.activity_set.*
import app.dialog.UserSession
import lib.frame.base.common.nav.ActivityNavigator

/**
 * 描述：设置
 */
class SetActivity : BaseActivity<SetPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    override fun getTitleText(): String {
        return "设置"
    }

    override fun createPresenter(): SetPresenter {
        return SetPresenter(mContext)
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initData() {
        tv_cache.text = CommonFunction.getCacheSize()
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        if (view==btnCloseAccount){
            ActivityNavigator.openActivity(this, AccountLogoutActivity::class.java)
        }else if (view==btnBindPhone){
            val bindMobile = UserSession.bindMobile;
            // A null or empty value, or the literal text "false", counts as unbound: "" or "false"
            // opens AddBindPhoneActivity, while any other value opens BindPhoneActivity.
            if (TextUtils.isEmpty(bindMobile)||bindMobile.equals("false")){
                ActivityNavigator.openActivity(this, AddBindPhoneActivity::class.java)
                // Applies the bottom_to_top and activity_stay animations to this launch only; the
                // change screen opens with the default transition.
                overridePendingTransition(R.anim.bottom_to_top, R.anim.activity_stay)
            }else{
                ActivityNavigator.openActivity(this, BindPhoneActivity::class.java)
            }
        }else if (view==btnBindWechat){
            ActivityNavigator.openActivity(this, BindAccountActivity::class.java)
        }else if (view==btnAgreement){
            ActivityNavigator.openWebPage(this,"服务协议", HttpCode.URL_AGREEMENT)
        }else if (view==btnPolicy){
            ActivityNavigator.openWebPage(this,"隐私政策", HttpCode.URL_PRIVACY)
        }else if (view==btnCache){
            CommonTipsDialog.show("确认清除缓存？",listener = object :CommonTipsDialog.OnClickListener{
                override fun OnCancelClick() {
                }
                override fun OnConfirmClick() {
                    // The label shows the size measured after clearing rather than a fixed value.
                    tv_cache.text = CommonFunction.clearCacheAndMeasure()
                    ToastUtil.showToast("清除缓存成功！")
                }
            })
        }else if (view==btnLogout){
            CommonTipsDialog.show("确认退出登录？",listener = object :CommonTipsDialog.OnClickListener{
                override fun OnCancelClick() {
                }

                // Only the confirm path acts; cancel leaves the session and this screen untouched.
                override fun OnConfirmClick() {
                    UserSession.logout()
                    ToastUtil.showToast("退出登录成功！")
                    finish()
                }

            })
        }
    }
}
