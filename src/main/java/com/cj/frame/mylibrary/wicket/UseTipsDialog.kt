/*
 * Shows a non-cancelable terms dialog until the user agrees, and turns the agreement and privacy
 * titles in its text into links. show keeps the activity in context, then either opens the dialog,
 * whose buttons AgreementClickListener handles, or calls the listener at once. The shared spans
 * read context when tapped, so show must run before initData's links are used.
 */
package com.cj.frame.mylibrary.wicket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.sp.SPUtils
import lib.frame.base.common.nav.ActivityNavigator
import per.goweii.anylayer.AnyLayer

@SuppressLint("StaticFieldLeak")
object UseTipsDialog {

    /**
     * Holds the last activity passed to show; both spans open their web pages with it.
     */
    var context: Context? = null

    fun show(
        activity: Activity,
        onclick: OnAgreementClickListener
    ) {
        context = activity

        // the dialog is shown only until the user has accepted the agreement
        val agreementState = SPUtils.getInstance().get("key_is_show_service", 0)
        // 0 is the default when nothing is stored, so a fresh install sees the dialog.
        if (agreementState == 0) {
            AnyLayer.dialog().contentView(R.layout.dialog_use_tips)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(
                    AgreementClickListener(
                        onclick,
                        activity
                    ),
                    R.id.btnAgreement,
                    R.id.btnAgreementNot
                )
                .bindData(AgreementContentBinder)
                .show()
        } else {
            onclick.OnAgreementClick()
        }
    }

    /**
     * One span instance is shared by every text view initData handles, drawn blue without
     * underline.
     */
    private val clickableSpanXieyi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.openWebPage(context, "服务协议", HttpCode.URL_AGREEMENT)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#1B9EFD")
            ds.isUnderlineText = false
        }
    }

    private val clickableSpanYinsi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.openWebPage(context, "隐私政策", HttpCode.URL_PRIVACY)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#1B9EFD")
            ds.isUnderlineText = false
        }
    }

    internal fun initData(tvTips1: TextView?, tvTips2: TextView?) {
        for (tvTips in arrayOf(tvTips1, tvTips2)) {
            // Builds on the view's current text, which must already contain both bracketed titles.
            val spannableString = SpannableStringBuilder(tvTips!!.text)
            // The + 6 covers the six characters of the bracketed title, brackets included.
            spannableString.setSpan(
                clickableSpanXieyi, tvTips.text.indexOf("《服务协议》"),
                tvTips.text.indexOf("《服务协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                clickableSpanYinsi, tvTips.text.indexOf("《隐私政策》"),
                tvTips.text.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the spans receive taps at all.
            tvTips.movementMethod = LinkMovementMethod.getInstance()
            tvTips.text = spannableString
            // A fully transparent highlight hides the tap flash on links.
            tvTips.highlightColor = Color.parseColor("#00000000")
        }
    }

    interface OnAgreementClickListener {
        fun OnAgreementClick()
    }

}
