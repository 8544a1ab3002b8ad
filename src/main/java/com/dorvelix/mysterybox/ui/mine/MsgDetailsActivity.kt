/*
 * Shows one notice passed in by intent. The screen title comes from the notice. initView writes
 * the notice's content and time, then appends one fixed-size image view per image URL to
 * imgMsgContent.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.MyNoticeData
import com.dorvelix.mysterybox.presenter.MsgPresenter

import kotlinx.android.synthetic.main.activity_msg_details.*

class MsgDetailsActivity : BaseActivity<MsgPresenter>() {
    // Deserialized from the "obj" extra on first access, by whichever of getTitleText or initView
    // reads it first, and reused afterwards. A missing extra makes the cast throw at that point.
    val notice: MyNoticeData.NoticeData by lazy {
        intent.getSerializableExtra("obj") as MyNoticeData.NoticeData
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_details
    }

    override fun getTitleText(): String {
        return notice.title
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun showLoading(): Boolean {
        return false
    }

    override fun createPresenter(): MsgPresenter {
        return MsgPresenter(mContext)
    }

    override fun initView() {
        tvMsgContent.text = notice.content
        tvMsgTime.text = notice.add_at
        // Views are added in list order; an empty imgs list adds no image views.
        notice.imgs.forEach {
            val imageView = ImageView(this)
            // The WRAP_CONTENT sizes are overwritten below. Each image gets 317 by 212 dp with 16
            // dp of margin below it, all converted to pixels for the device density.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = DensityUtils.dp2px(16f)
            layoutParams.width = DensityUtils.dp2px(317f)
            layoutParams.height = DensityUtils.dp2px(212f)
            imageView.layoutParams = layoutParams
            GlideImgLoaderUtils.show(this,imageView,it)
            imgMsgContent.addView(imageView)
        }
    }
}
