/*
 * Runs the main screen's four bottom tabs: a RadioGroup selection picks a tab index, and showTab
 * hides every fragment created so far, then shows or lazily adds the chosen one in
 * R.id.fragment_controller. init must run first, because it supplies the FragmentManager and
 * RadioGroup that the other methods dereference with !!. currentIndex remembers the visible tab,
 * so reselecting that tab does nothing. dispatchActivityResult lets the hosting activity forward
 * results to the fragments.
 */
package com.dorvelix.mysterybox.presenter

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.HomeData
import com.dorvelix.mysterybox.ui.ClassfyFragment
import com.dorvelix.mysterybox.ui.ExchangeFragment
import com.dorvelix.mysterybox.ui.HomeFragment
import com.dorvelix.mysterybox.ui.MineFragment

import app.dialog.Callback

class MainPresenter(context: Context?) : BasePresenter<Callback, HomeData>(context), RadioGroup.OnCheckedChangeListener {

    private var fragmentManager: FragmentManager? = null
    private var radioGroup: RadioGroup? = null

    private var transaction: FragmentTransaction? = null

    /**
     * Each fragment stays null until its tab is first shown; after that it is kept and reused
     * through hide and show instead of being recreated.
     */
    private var homeFragment: HomeFragment? = null
    private var classfyFragment: ClassfyFragment? = null
    private var exchangeFragment: ExchangeFragment? = null
    private var mineFragment: MineFragment? = null

    // positions of the tab buttons inside the radio group
    private var homeIndex = 0
    private val classfyIndex = 1
    private val exchangeIndex = 2
    private val mineIndex = 3

    /**
     * Starts at 0 to match the home tab that init shows; showTab itself never updates it.
     */
    var currentIndex = 0

    var fragmentContainer: FrameLayout? = null

    /**
     * Hides every fragment created so far, so that after the following show or add only the
     * selected fragment is visible.
     */
    private fun hideFragments(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (classfyFragment != null) {
            ft.hide(classfyFragment!!)
        }
        if (exchangeFragment != null) {
            ft.hide(exchangeFragment!!)
        }
        if (mineFragment != null) {
            ft.hide(mineFragment!!)
        }
    }

    private fun showTab(index: Int) {
        // A new transaction is begun on each call, and the animations are set before hide, show
        // and add so that they apply to them.
        transaction = fragmentManager!!.beginTransaction()
        transaction!!.setCustomAnimations(R.anim.fade_in_home, R.anim.fade_out_home)
        hideFragments(transaction!!)
        when (index) {
            // A first visit adds the fragment and later visits show the kept one. The home case
            // leaves the status bar mode unchanged, while the other three cases set it with true.
            0 -> {
                if (homeFragment != null) {
                    transaction!!.show(homeFragment!!)
                } else {
                    homeFragment = HomeFragment()
                    transaction!!.add(R.id.fragment_controller, homeFragment!!)
                }
            }

            1 -> {
                if (classfyFragment != null) {
                    transaction!!.show(classfyFragment!!)
                } else {
                    classfyFragment = ClassfyFragment()
                    transaction!!.add(R.id.fragment_controller, classfyFragment!!)
                }
                StatusBarUtils.setStatusBarMode(context as AppCompatActivity, true)
            }

            2 -> {
                if (exchangeFragment != null) {
                    transaction!!.show(exchangeFragment!!)
                } else {
                    exchangeFragment = ExchangeFragment()
                    transaction!!.add(R.id.fragment_controller, exchangeFragment!!)
                }
                StatusBarUtils.setStatusBarMode(context as AppCompatActivity, true)
            }

            3 -> {
                if (mineFragment != null) {
                    transaction!!.show(mineFragment!!)
                } else {
                    mineFragment =  MineFragment()
                    transaction!!.add(R.id.fragment_controller, mineFragment!!)
                }
                StatusBarUtils.setStatusBarMode(context as AppCompatActivity, true)
            }
        }
        // commitAllowingStateLoss commits even after the activity has saved its state, where a
        // plain commit would throw, at the cost that the change may be lost on restore.
        transaction!!.commitAllowingStateLoss()
    }

        fun init(fragmentManager: FragmentManager?, radioGroup: RadioGroup) {
        // Checking rb_home before the listener is attached keeps onCheckedChanged from firing, so
        // home is shown once, by the direct showTab call below.
        radioGroup.check(R.id.rb_home)
        this.fragmentManager = fragmentManager

        this.radioGroup = radioGroup
        radioGroup.setOnCheckedChangeListener(this)
        showTab(homeIndex)

        WicketConfig.upgrade(context, false)
    }

    /**
     * Forwards the result to every fragment created so far, whichever one started the request;
     * tabs that were never opened are skipped.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (homeFragment != null) {
            homeFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (classfyFragment != null) {
            classfyFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (exchangeFragment != null) {
            exchangeFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (mineFragment != null) {
            mineFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Each branch looks up its button by child position, so the radio group's child order must
     * match the index fields. A branch returns if that button isn't checked and switches only when
     * the tab differs: from home, tapping category moves currentIndex from 0 to 1 and calls
     * showTab(1), and tapping category again does nothing.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        when (checkedId) {
            R.id.rb_home -> {
                val radioButton = radioGroup!!.getChildAt(homeIndex) as RadioButton
                if (!radioButton.isChecked) {
                    return
                }
                if (currentIndex != homeIndex) {
                    currentIndex = homeIndex
                    showTab(currentIndex)
                }
            }

            R.id.rb_classfy -> {
                val radioButton = radioGroup!!.getChildAt(classfyIndex) as RadioButton
                if (!radioButton.isChecked) {
                    return
                }
                if (currentIndex != classfyIndex) {
                    currentIndex = classfyIndex
                    showTab(currentIndex)
                }
            }

            R.id.rb_exchange -> {
                val radioButton = radioGroup!!.getChildAt(exchangeIndex) as RadioButton
                if (!radioButton.isChecked) {
                    return
                }
                if (currentIndex != exchangeIndex) {
                    currentIndex = exchangeIndex
                    showTab(currentIndex)
                }
            }

            R.id.rb_mine -> {
                val radioButton = radioGroup!!.getChildAt(mineIndex) as RadioButton
                if (!radioButton.isChecked) {
                    return
                }
                if (currentIndex != mineIndex) {
                    currentIndex = mineIndex
                    showTab(currentIndex)
                }
            }
        }
    }
}
