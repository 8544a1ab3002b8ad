/*
 * Shows a QR code for the download share link and lets the user send that same link to WeChat
 * Moments, QQ or WeChat, or copy it to the clipboard. initData encodes the QR bitmap on a
 * background thread and passes it to the main thread for display. The three share buttons call
 * ShareHelper with the same title, description and link, and differ only in the target platform.
 */
package com.dorvelix.mysterybox.ui.mine

import android.view.View
import android.widget.ImageView

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.CopyUtils
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.presenter.ShareDownPresenter
import com.umeng.socialize.bean.SHARE_MEDIA

import app.share.ShareHelper

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

class ShareDownActivity : BaseActivity<ShareDownPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_share_down
    override fun isFullScreen(): Boolean = false
    override fun isEventBusEnabled(): Boolean = false
    override fun getTitleText(): String = "分享下载"

    override fun initData() {
        Thread {
            // Encoding runs off the main thread. The side length is 144.5dp converted to pixels
            // for the current screen density.
            val qrBitmap = QRCodeEncoder.syncEncodeQRCode(HttpCode.URL_SHARE_LINK_DOWN, DensityUtils.dp2px(144.5f))
            // Android views may only be changed on the main thread, so the bitmap is posted back
            // before it is set on the ImageView.
            runOnUiThread { findViewById<ImageView>(R.id.imgQrCode).setImageBitmap(qrBitmap) }
        }.start()
    }

    override fun createPresenter(): ShareDownPresenter = ShareDownPresenter(context)

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.btn_share_circle -> ShareHelper.shareWebPageWithIcon(
                    this, HttpCode.WX_SHARE_TITLE,
                    HttpCode.WX_SHARE_DISCRIBE,
                    HttpCode.URL_SHARE_LINK_DOWN,
                    SHARE_MEDIA.WEIXIN_CIRCLE)
            // Copies the bare link instead of sharing through a platform, then confirms with a
            // toast.
            R.id.btn_share_copy_link -> {
                CopyUtils.copyText(HttpCode.URL_SHARE_LINK_DOWN)
                ToastUtil.showToast("已经复制到您的粘贴板了！去分享吧！")
            }
            R.id.btn_share_qq -> ShareHelper.shareWebPageWithIcon(
                    this, HttpCode.WX_SHARE_TITLE,
                    HttpCode.WX_SHARE_DISCRIBE,
                    HttpCode.URL_SHARE_LINK_DOWN,
                    SHARE_MEDIA.QQ)
            R.id.btn_share_wechat -> ShareHelper.shareWebPageWithIcon(
                    this, HttpCode.WX_SHARE_TITLE,
                    HttpCode.WX_SHARE_DISCRIBE,
                    HttpCode.URL_SHARE_LINK_DOWN,
                    SHARE_MEDIA.WEIXIN)
        }
    }
}
