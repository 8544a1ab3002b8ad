/*
 * Shows a refund-success screen with two exits: one button asks ActivityRouter to go home, and the
 * other opens the RefundRecordActivity tabs of refund lists.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.RefundSuccessPresenter
import kotlinx.android.synthetic.main.activity_retund_success.*
import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.nav.ActivityRouter

/**
 * 描述：退款成功
 */
class RetundSuccessActivity : BaseActivity<RefundSuccessPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_retund_success
    }

    override fun getTitleText(): String {
        return "退款成功"
    }

    override fun createPresenter(): RefundSuccessPresenter {
        return RefundSuccessPresenter(mContext)
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    /**
     * Nothing is loaded here; every action on this screen comes from the two buttons handled in
     * onViewClicked.
     */
    override fun initData() {
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        if (view==btnReturnHome){
            ActivityRouter.getInstance().goHome(this)
        }else if (view==btnReturnRecord){
            ActivityNavigator.openActivity(this, RefundRecordActivity::class.java)
        }
    }
}
