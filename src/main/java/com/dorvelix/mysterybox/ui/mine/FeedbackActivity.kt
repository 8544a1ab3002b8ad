/*
 * Feedback form screen with a three-column grid of selectable tags, a notice text, content and
 * phone inputs, and an image grid. initView sets up the tag grid and calls the presenter's
 * refreshDone. onGenericResult fills the tags and notice from a FeedBackData result. The confirm
 * button checks the tag, then the content, then the phone, and stops at the first one that is
 * missing. It then passes them, with the image URLs, to submitFeedback.
 */
package com.dorvelix.mysterybox.ui.mine

import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.FeedBackAdapter
import com.dorvelix.mysterybox.data.FeedBackData
import com.dorvelix.mysterybox.presenter.FeedBackPresenter

import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * 问题反馈
 */
class FeedbackActivity : BaseActivity<FeedBackPresenter>() {
    // Tapping a tag makes it the only selected one
    val adapter = FeedBackAdapter(mutableListOf()).apply {
        setOnItemClickListener { adapter, view, position ->
            data.forEach {
                it.select = false
            }
            data[position].select = true
            // Redraws the whole list, because the newly selected row and any previously selected
            // row both change.
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun getTitleText(): String {
        return "问题反馈"
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun showLoading(): Boolean {
        return true
    }

    override fun createPresenter(): FeedBackPresenter {
        return FeedBackPresenter(this)
    }

    override fun initView() {
        tvTagRv.layoutManager = GridLayoutManager(mContext, 3)
        tvTagRv.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(6.5f)))
        tvTagRv.adapter = adapter
        mPresenter.refreshDone()
    }

    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result reaching this screen is cast to FeedBackData. setList replaces the current
        // tags, so any earlier selection is dropped along with the old items.
        val data = result as FeedBackData
        adapter.setList(data.tags)
        tvNotice.text = data.notice
    }

    override fun initListener() {
        btnConfirm.setOnClickListener {
            // Clicks leave at most one tag selected, so this gives that tag's id. It is null when
            // nothing was tapped or the list is empty.
            val id = adapter.data.firstOrNull { it.select }?.id
            if (id == null) {
                ToastUtil.showToast("请选择分类标签！")
                return@setOnClickListener
            }
            // isEmpty only tests length, so whitespace-only content or phone text still passes
            // this check.
            if (TextUtils.isEmpty(etContent.text.toString())) {
                ToastUtil.showToast("您输入反馈内容！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etPhone.text.toString())) {
                ToastUtil.showToast("输入联系方式！")
                return@setOnClickListener
            }
            // Collects the url of each grid entry in display order. With no images, an empty list
            // is submitted.
            val images = ArrayList<String>()
            mNineRecylerView.datas.forEach{
                images.add(it.url)
            }
            mPresenter.submitFeedback(id,etContent.text.toString(),etPhone.text.toString(),images)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded without filtering; matching the requestCode is left
        // to mNineRecylerView.
        mNineRecylerView.onResult(requestCode, resultCode, data)
    }
}
