package com.cj.frame.mylibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cj.frame.mylibrary.R;

import app.dialog.Callback;
import app.dialog.UserSession;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lib.frame.base.common.bus.EventMessage;
import lib.frame.base.common.bus.RxBus;

/**
 * Base of every screen: lays out getLayoutId() under the title bar when the screen has a title,
 * creates and attaches the presenter, runs initView, initData and initListener, and delivers
 * RxBus events to onEventReceived on the main thread while isEventBusEnabled() is on.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements Callback {
    public Context context = this;
    public Context mContext = this;
    public P presenter;
    public P mPresenter;
    private Disposable eventDisposable;
    private String titleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLoginRequired() && !UserSession.INSTANCE.checkLogin(this)) {
            finish();
            return;
        }
        if (!isStatusBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        String title = getTitleText();
        if (isFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setContentView(getLayoutId());
        } else if (!TextUtils.isEmpty(title)) {
            setContentView(R.layout.base_container);
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content));
        } else {
            setContentView(getLayoutId());
        }
        // A layout may also include base_title_bar itself; either way the bar is filled here.
        setTitleText(title);
        View back = findViewById(R.id.act_title_main_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        TextView right = findViewById(R.id.act_title_main_right);
        if (right != null && !TextUtils.isEmpty(titleRight)) {
            right.setText(titleRight);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this::onViewClicked);
        }
        View toolbar = findViewById(R.id.toolbar);
        if (isToolbarEnabled() && toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        presenter = mPresenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            if (showLoading()) {
                presenter.showLoadingDialog(true);
            }
        }
        initView();
        initData();
        initListener();
        if (isEventBusEnabled()) {
            eventDisposable = RxBus.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onEventReceived);
        }
    }

    @Override
    protected void onDestroy() {
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress() && isExitOnBack()) {
            super.onBackPressed();
        }
    }

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    /**
     * The title shown in the title bar; an empty title shows no bar.
     */
    public String getTitleText() {
        return "";
    }

    /**
     * Called from getTitleText: sets the text of the title bar's right action, whose clicks go to
     * onViewClicked, and returns the title.
     */
    public String setTitleRight(String title, String right) {
        titleRight = right;
        return title;
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.act_title_main_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Content is drawn from the top edge under a transparent status bar, with no title bar.
     */
    public boolean isFullScreen() {
        return false;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Uses the layout's own Toolbar (id toolbar) as the action bar.
     */
    public boolean isToolbarEnabled() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Shows the presenter's loading dialog while the first data loads.
     */
    public boolean showLoading() {
        return false;
    }

    public boolean isLoginRequired() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return true;
    }

    public void onEventReceived(EventMessage<?> event) {
    }

    /**
     * Returns true when the screen handled the back press itself.
     */
    public boolean handleBackPress() {
        return false;
    }

    public boolean isExitOnBack() {
        return true;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Target of android:onClick in layouts and of the title bar's right action.
     */
    public void onViewClicked(View view) {
    }

    @Override
    public void onResult(String url, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public <T> void onGenericResult(T data, String urlType, String msg) {
    }
}
