/*
 * Lists coupons in two modes chosen by the "obj" extra. Source 0 browses the user's own coupons,
 * with a toggle to usage records and a help link. Any other source picks a coupon for the given
 * box_id and sale_goods_num. CouponPresenter loads by couponType, and the two listeners registered
 * in init either select a row or post a use event. btn_confirm then posts the selected coupon as
 * "rx_choose_coupon" and closes the activity.
 */
package com.dorvelix.mysterybox.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.presenter.CouponPresenter
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.CouponAdapter
import com.dorvelix.mysterybox.data.CouponData
import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.bus.RxBus
import kotlinx.android.synthetic.main.activity_my_coupon.*

/**
 * 我的优惠券
 */
class MyCouponActivity : BaseActivity<CouponPresenter>() {
    var url_tips = ""
    val adapter = CouponAdapter(java.util.ArrayList())
    // This is read lazily because the intent is not available when the class is constructed. It is
    // 0 when the extra is absent. start() stores an Int through putSerializable, which getIntExtra
    // reads back.
    val source by lazy {
        intent.getIntExtra("obj",0)
    }

    // The listeners are attached at construction, before initView. They get this activity so they
    // can read source and presenter and call finish.
    init {
        adapter.setOnItemChildClickListener(CouponChildClickListener(adapter, this))
        adapter.setOnItemClickListener(CouponItemClickListener(adapter, this))
    }

    override fun getTitleText(): String {
        // In mode 0, setTitleRight also sets up the right-side help action, and its returned text
        // serves as the title.
        return if (source == 0) {
            setTitleRight("我的优惠券", "使用说明")
        } else {
            "我的优惠券"
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initView() {
        // box_select is hidden in both modes and appears only after CouponItemClickListener
        // selects a coupon. The record toggle exists only in mode 0.
        if (source == 0) {
            box_select.visibility = View.GONE
            btn_use_record.visibility = View.VISIBLE
        } else {
            box_select.visibility = View.GONE
            btn_use_record.visibility = View.GONE
        }
        mRecyclerView.adapter = adapter


        if (source==0){
            presenter.couponType =  CouponPresenter.CouponType.MY_COUPON.type
        }else{
            presenter.couponType =  CouponPresenter.CouponType.PAY_COUPON.type
            // This throws if a non-zero source arrives without box_id. start() always puts one.
            presenter.boxId = intent.getStringExtra("box_id")!!
            presenter.saleGoodsNum = intent.getIntExtra("sale_goods_num",0)
        }
        // This runs after couponType and the pay fields are assigned.
        presenter.refreshDone()
    }

    override fun <K : Any?> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        if (source==0){
            // url_tips is assigned only here; before a result arrives the right title action opens
            // an empty page. In this mode every result is cast to CouponData.
            url_tips =(result as CouponData).link.explain
        }
    }

    override fun createPresenter(): CouponPresenter {
        return CouponPresenter(context,
            mRefreshLayout, mRecyclerView, adapter)
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.btn_confirm -> {
                // This is null when nothing was picked, in which case only finish runs and no
                // event is posted.
                val coupon = adapter.data.find {
                    it.select
                }
                coupon?.let {
                    RxBus.post("rx_choose_coupon", coupon)
                }
                finish()
            }
            R.id.btn_use_record -> {
                //显示使用记录 or 我的优惠券
                if (btn_use_record.text.toString() == "使用记录") {
                    // With RECORD_COUPON set, CouponItemClickListener ignores row taps, so no
                    // coupon can be selected from the record list.
                    presenter.couponType = CouponPresenter.CouponType.RECORD_COUPON.type
                    btn_use_record.text = "我的优惠券"
                } else {
                    presenter.couponType = CouponPresenter.CouponType.MY_COUPON.type
                    btn_use_record.text = "使用记录"
                }
                // This runs only after couponType has been switched for the new mode.
                presenter.stopRefreshing()
            }
            R.id.act_title_main_right ->{
                ActivityNavigator.openWebPage(this,"使用说明",url_tips)
            }
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, source : Int,box_id : String,sale_goods_num : Int) {
            val intent = Intent(context, MyCouponActivity::class.java).apply {
                val bundle  = Bundle()
                bundle.putSerializable("obj",source)
                bundle.putSerializable("box_id",box_id)
                bundle.putSerializable("sale_goods_num",sale_goods_num)
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_coupon
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

}
