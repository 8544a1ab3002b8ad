package com.cj.frame.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dialog.Callback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lib.frame.base.common.bus.EventMessage;
import lib.frame.base.common.bus.RxBus;

/**
 * Base of every fragment: inflates getLayoutId(), creates and attaches the presenter once the
 * view exists, runs initView, initData and initListener (for a lazy fragment on its first
 * showing), reports onVisible / onInvisible, and delivers RxBus events to onEventReceived on the
 * main thread while isEventBusEnabled() is on.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements Callback {
    public Context mContext;
    public P presenter;
    public P mPresenter;
    private Disposable eventDisposable;
    private boolean initialized;
    private boolean shownBefore;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFullScreen() && getActivity() instanceof BaseActivity
                && ((BaseActivity<?>) getActivity()).isFullScreen()) {
            // The host draws under the status bar; this fragment's content starts below it.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getResources().getDimensionPixelSize(id),
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        }
        initialized = false;
        shownBefore = false;
        presenter = mPresenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (isEventBusEnabled()) {
            eventDisposable = RxBus.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onEventReceived);
        }
        if (!isLazyLoad()) {
            init();
        }
    }

    private void init() {
        initialized = true;
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            onInvisible();
        } else {
            becameVisible();
        }
    }

    private void becameVisible() {
        if (!initialized) {
            init();
        } else if (shownBefore && isCanRefresh() && presenter != null) {
            presenter.refreshDone();
        }
        shownBefore = true;
        onVisible();
    }

    @Override
    public void onDestroyView() {
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    /**
     * Content is drawn from the top edge, under the status bar of a full-screen host.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * A lazy fragment runs initView, initData and initListener when it is first shown.
     */
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Reloads the data each time the fragment is shown again.
     */
    public boolean isCanRefresh() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return true;
    }

    public void onEventReceived(EventMessage<?> event) {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onResult(String url, String msg) {
        if (!TextUtils.isEmpty(msg) && mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public <T> void onGenericResult(T data, String urlType, String msg) {
    }
}
