/*
 * Refund request for the whole session balance. Both amount views are filled from
 * UserSession.balance, and only the account name is sent to the presenter. A second button opens
 * the refund record list.
 */
package com.dorvelix.mysterybox.ui.mine

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.BalanceRefundPresenter
import app.dialog.UserSession
import lib.frame.base.common.nav.ActivityNavigator
import kotlinx.android.synthetic.main.activity_balance_refund.*

class BalanceRefundActivity : BaseActivity<BalanceRefundPresenter>() {

    override fun getLayoutId(): Int
        = R.layout.activity_balance_refund

    @SuppressLint("SetTextI18n")
    override fun initData() {
        tvBalance.text = UserSession.balance
        // For example, a balance of 12.50 shows as ¥12.50. The click handler never reads this
        // field back.
        etRefund.text = "¥"+UserSession.balance
    }

    override fun createPresenter(): BalanceRefundPresenter {
        return BalanceRefundPresenter(context)
    }

    override fun isSwipeEnabled(): Boolean
        = false
    override fun isToolbarEnabled(): Boolean
        = false
    override fun getTitleText(): String
        = "余额退款"

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)

        // Branches match on view id, so a null view matches neither branch.
        when (view?.id) {
            R.id.btn_refund -> {
                // An empty account name stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(etName.text.toString())) {
                    ToastUtil.showToast("请输入账户姓名")
                    return
                }

                // Every request from this screen passes 1 as the first argument.
                presenter.requestWith(1, etName.text.toString())
            }
            R.id.btn_refund_record -> {
                ActivityNavigator.openActivity(this, RefundRecordActivity::class.java)
            }
        }

    }
}
