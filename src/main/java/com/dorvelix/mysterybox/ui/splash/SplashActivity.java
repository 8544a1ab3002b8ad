/*
 * Splash screen that shows the normal or audit image and waits for the usage-tips dialog to call
 * back. It then opens the main screen after a three-second delay and finishes itself. The delay
 * runs through a Handler message, which handleMessage routes to the guide or main screen, and
 * onDestroy clears any pending message.
 */
package com.dorvelix.mysterybox.ui.splash;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.ui.guide.GuideActivity;
import com.cj.frame.mylibrary.utils.StatusBarUtils;
import com.cj.frame.mylibrary.wicket.UseTipsDialog;
import com.dorvelix.mysterybox.R;

import lib.frame.base.common.nav.ActivityNavigator;
import app.share.AuditChecker;

public class SplashActivity extends BaseActivity {

    private final String TAG = "SplashActivity";
    private static final long SPLASH_DELAY_MS = 3000;
    private static final long ANIM_DURATION_MS = 668;
    private static final int MSG_GO_MAIN = 1000;
    private static final int MSG_GO_GUIDE = 1001;
    private static final int MSG_RESERVED = 1002;

    private boolean isLaunched = false;
    /**
     * Uses the Handler.Callback form, so messages reach handleMessage on the thread that creates
     * the activity.
     */
    private Handler handler = new Handler(this::handleMessage);

    private void goToGuide() {
        ActivityNavigator.openActivity(this, GuideActivity.class);
        finish();
    }

    private void goToMain() {
        ActivityNavigator.toMain(this);
        finish();
    }

    @SuppressLint("CheckResult")
    private void startCountdown() {
        StatusBarUtils.INSTANCE.setStatusBarMode(this, false);
        // Only MSG_GO_MAIN is scheduled here, 3000 ms after the dialog callback.
        handler.sendEmptyMessageDelayed(MSG_GO_MAIN, SPLASH_DELAY_MS);
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GO_GUIDE:
                goToGuide();
                break;
            case MSG_GO_MAIN:
                goToMain();
                break;
            default:
                break;
        }
        // Returning false lets Handler's own handleMessage run too, which does nothing by default.
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        ImageView view = findViewById(R.id.img_splash);
        //审核中？
        if (AuditChecker.isAuditing(this)) {
            view.setImageResource(R.mipmap.splash_audit);
        } else {
            view.setImageResource(R.mipmap.splash);
        }
        // The countdown starts only when the dialog invokes this callback, so the splash stays on
        // screen until it does.
        UseTipsDialog.INSTANCE.show(this, this::startCountdown);
    }

    @Override
    protected void onDestroy() {
        // Closed during the delay: the main screen is not opened afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
