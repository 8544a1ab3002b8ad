/*
 * Hosts a full-screen guide screen inflated from activity_guide, with no title text, no login
 * requirement and no presenter. initView does no setup, so this class never assigns the banner
 * field.
 */
package com.cj.frame.mylibrary.ui.guide;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.stx.xhb.androidx.XBanner;

/**
 * 引导图界面
 */
public class GuideActivity extends BaseActivity {

    public XBanner banner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initView() {
    }


    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
