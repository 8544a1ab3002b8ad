/*
 * Account cancellation screen. The confirm button first requires the agreement checkbox cbDeal to
 * be ticked, then asks again in a two-button tips dialog. Only that dialog's confirm calls
 * presenter.logout(). The outcome comes back through onGenericResult, which shows toasts, clears
 * the session and navigates away.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.CommonTipsDialog
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.SetPresenter
import app.dialog.UserSession
import lib.frame.base.common.nav.ActivityNavigator
import kotlinx.android.synthetic.main.activity_account_logout.*

class AccountLogoutActivity : BaseActivity<SetPresenter>() {

    override fun getLayoutId(): Int
        = R.layout.activity_account_logout

    override fun initData() {


    }

    override fun createPresenter(): SetPresenter {
        return SetPresenter(context)
    }

    override fun isSwipeEnabled(): Boolean
        = false
    override fun isToolbarEnabled(): Boolean
        = false
    override fun getTitleText(): String
        = "账户注销协议"

    // This runs for any result the presenter delivers, because urlType is never checked. After a
    // successful presenter.logout(), the session is cleared with UserSession.logout() before
    // either navigation call runs.
    override fun <K : Any?> onGenericResult(result: K?, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        ToastUtil.showToast("账号注销成功！")

        ToastUtil.showToast(msg)
        UserSession.logout()
        ActivityNavigator.toLogin(this)

        ActivityNavigator.toMain(this)
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)


        when (view) {
            btnConfirm -> {
                // If the box is unticked, the user only gets a toast and no dialog or request is
                // made.
                if (cbDeal.isChecked){
                    CommonTipsDialog.show("遇到问题有可能比注销更好的解决方法，尝试联系客服吧！","我再想想","确认注销",object :
                        CommonTipsDialog.OnClickListener{
                        override fun OnConfirmClick() {
                            // The logout request goes out only from the dialog's confirm button;
                            // cancel does nothing.
                            presenter.logout()
                        }

                        override fun OnCancelClick() {

                        }
                    })

                }else {
                    ToastUtil.showToast("请勾选注销协议！")
                }

            }

        }
    }

}
