/*
 * Shows one parcel's tracking summary. After initView calls refreshDone, onGenericResult casts the
 * result to LogisticsData. It fills the goods image, a status label, the carrier name and the
 * tracking number from its info. The copy button copies the text of the tracking-number view.
 */
package com.dorvelix.mysterybox.ui.mine

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.CopyUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.LogisticsData
import com.dorvelix.mysterybox.presenter.LogisticsPresenter

import kotlinx.android.synthetic.main.activity_logistics_details.*

class LogisticsDetailsActivity : BaseActivity<LogisticsPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_logistics_details
    }

    override fun getTitleText(): String {
        return "物流详情"
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun showLoading(): Boolean {
        return true
    }

    override fun createPresenter(): LogisticsPresenter {
        return LogisticsPresenter(this)
    }

    override fun initView() {
        mPresenter.refreshDone()
    }

    override fun initListener() {
        btnCopy.setOnClickListener {
            // This copies whatever tvNo currently shows, which is post_no only after onGenericResult has
            // run.
            CopyUtils.copyText(tvNo)
        }
    }

    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every field written below is read from data.info.
        val data = result as LogisticsData
        GlideImgLoaderUtils.show(mContext, goodsImg, data.info.goods_image)
        // post_state 0 maps to awaiting shipment and 1 to in transit. Any other value, for example
        // 2 or -1, falls through to signed-for.
        tvStatus.text = if (data.info.post_state == 0) {
            "待运输"
        } else if (data.info.post_state == 1) {
            "运输中"
        } else {
            "已签收"
        }
        tvName.text = data.info.company
        tvNo.text = data.info.post_no
    }
}
