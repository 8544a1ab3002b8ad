/*
 * Hosts the app's main screen: on start it fetches the personal center to toggle a notice dot,
 * fetches which payment options to show, and has MainPresenter set up its pages with the fragment
 * manager and the rgcontroller RadioGroup. Bus events switch the checked button, activity results
 * go on to the presenter, and Back moves the task to the background.
 */
package com.dorvelix.mysterybox

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.mysterybox.data.PersonalCenterData
import com.dorvelix.mysterybox.presenter.MainPresenter
import lib.frame.base.common.bus.EventMessage
import app.mysterybox.request.MysteryBoxApi

class MainActivity : BaseActivity<MainPresenter>() {

    override fun initData() {
        MysteryBoxApi.instance.fetchPersonalCenter(this, false, object : NetSimpleCallBack<PersonalCenterData>() {
            override fun onSuccess(response: PersonalCenterData?, urlType: String?, msg: String?) {
                // The notice dot shows only when the notice count is above zero.
                findViewById<View>(R.id.view_notice).visibility = if (response!!.notice > 0) View.VISIBLE else View.GONE
            }

            override fun onError(urlType: String?, msg: String?) {
            }
        })
        MysteryBoxApi.instance.fetchPayStatus(this, ShowPayCallBack())
        presenter.init(supportFragmentManager, findViewById(R.id.rgcontroller))
    }

    override fun onEventReceived(event: EventMessage<*>?) {
        super.onEventReceived(event)
        // Login or coupon events return to the home button; the integral-exchange event checks the
        // exchange button.
        when(event?.tag){
            "rx_login_exaption", "rx_use_discount_coupon" -> {
                findViewById<RadioGroup>(R.id.rgcontroller).check(R.id.rb_home)
            }
            "rx_jump_to_integral_exchange" -> {
                findViewById<RadioGroup>(R.id.rgcontroller).check(R.id.rb_exchange)
            }
        }
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "附近的人"
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity.
        moveTaskToBack(true)
    }
}
