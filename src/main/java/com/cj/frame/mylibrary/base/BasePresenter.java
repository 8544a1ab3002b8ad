/*
 * Connects network callbacks to a view and to list widgets such as the adapter and refresh layout.
 * Requests report back through onSuccess or onError, which first call dismissLoading to close the
 * loading dialog and settle the refresh layout, then pass the result to the view if it is still
 * referenced. Paging state is held in page: refresh listeners reset it to 1, and setListData,
 * setPagedData and setPagedDataByFlag choose between replacing and appending adapter data and
 * advance it after a page that allows more. attachView must run before onSuccess, onError or
 * detach, which read viewRef directly. showLoadingDialog records whether the back key on the
 * dialog should only cancel requests or also close the screen.
 */
package com.cj.frame.mylibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.DialogUtils;

import app.dialog.Callback;
import app.dialog.Action;
import lib.frame.base.common.nav.ActivityRouter;
import com.lzy.okgo.OkGo;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Presenter that holds the view weakly and hands network results to it. The list helpers expect
 * adapter and refreshLayout to be set through a constructor before any bind method runs.
 */
public class BasePresenter<T extends Callback, K> implements NetWorkDataProcessingCallBack<K> {
    /**
     * Weak so the presenter does not keep the view alive; stays null until attachView.
     */
    public WeakReference<T> viewRef;
    /**
     * Disposed by detach if still active.
     */
    public Disposable disposable;
    public Context context;
    /**
     * Loading dialog from showLoadingDialog; dismissLoading closes it before a new one replaces
     * this reference.
     */
    public Dialog dialog;
    public SmoothRefreshLayout refreshLayout;
    public BaseQuickAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Next page to request, starting at 1; refresh listeners reset it and the set*Data helpers
     * increment it after a page that allows more.
     */
    public int page = 1;
    /**
     * Set by the bind methods; onError marks load more as failed only when it is true.
     */
    private boolean loadMoreEnabled;
    /**
     * Chosen on each showLoadingDialog call and read by keyListener.
     */
    private boolean exitOnBack;

    /**
     * Milliseconds of the last back press seen by handleBackPress; starting at 0 means the first
     * press shows the toast.
     */
    private long lastBackTime = 0;

    public OkGoUtils okGoUtils = OkGoUtils.getInstance();

    //返回键监听
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacts only to the back key's ACTION_UP, so one press is handled once, not on both
            // down and up. The dialog is dismissed first; with exitOnBack it then only cancels
            // requests tagged with context, otherwise it cancels and finishes the screen, which
            // needs context to be an Activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                if (exitOnBack) {
                    OkGo.getInstance().cancelTag(context);
                } else {
                    // On a screen whose class simple name is MainActivity the dialog closes but
                    // requests keep running and the screen stays open.
                    if (!context.getClass().getSimpleName().equals("MainActivity")) {
                        OkGo.getInstance().cancelTag(context);
                        ((Activity) context).finish();
                    }
                }
                // Consuming the key keeps the back press from also reaching the screen; other keys
                // return false and pass on.
                return true;
            }
            return false;
        }
    };

    /**
     * Supplies everything the bind and set*Data helpers use; the bind methods cast refreshLayout
     * back to MaterialSmoothRefreshLayout.
     */
    public BasePresenter(Context context, MaterialSmoothRefreshLayout
            refreshLayout, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /**
     * Leaves context null, so dialogs, back handling and empty views cannot be used with this
     * instance.
     */
    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        this.context = context;

    }

    public BasePresenter(Context context, MaterialSmoothRefreshLayout refreshLayout) {
        this.context = context;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Turns pull-to-refresh off while a page loads; dismissLoading turns it back on when the
     * request ends.
     */
    private void loadMoreRequest(Action action) {
        refreshLayout.setEnabled(false);
        action.onAction();
    }

    /**
     * Empty-view taps call stopRefreshing, which starts a new refresh and so reruns the bound
     * action from page 1.
     */
    private void onEmptyViewClick(View view) {
        stopRefreshing();
    }

    private void onEmptyButtonClick(View view) {
        stopRefreshing();
    }

    /**
     * 带有刷新和加载更多控件
     *
     * @param action 执行动作
     */
    public void bindRefreshAndLoadMore(final Action action) {
        // Load more calls the action with the current page; refresh sets page to 1 and switches
        // load more off before calling the same action, so one action serves both cases by reading
        // page.
        loadMoreEnabled = true;
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMoreAction(action));
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                page = 1;

                adapter.getLoadMoreModule().setEnableLoadMore(false);
                action.onAction();
            }
        });
        ((MaterialSmoothRefreshLayout) refreshLayout).materialStyle();
        refreshLayout.setEnableOverScroll(false);
        // autoRefresh fires onRefreshing at once, so binding also performs the first load;
        // bindLoadMore skips this and the empty view.
        refreshLayout.autoRefresh();
        initEmptyView();
    }

    /**
     * 执行加载更多动作
     *
     * @param action 执行动作
     */
    private void loadMoreAction(Action action) {
        refreshLayout.setEnabled(false);
        action.onAction();
    }

    /**
     * 带有刷新和加载更多控件
     *
     * @param action 执行动作
     */
    public void bindLoadMore(final Action action) {
        loadMoreEnabled = true;
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMoreRequest(action));
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                page = 1;
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                action.onAction();
            }
        });
        ((MaterialSmoothRefreshLayout) refreshLayout).materialStyle();
        refreshLayout.setEnableOverScroll(false);
    }

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Completes the running refresh and then starts a new one, which calls the refresh listener
     * again, so this reloads rather than just stopping.
     */
    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Requires attachView to have run, since viewRef is used without a check.
     */
    public void detach() {
        viewRef.clear();
        if (null != disposable && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * 关闭对话框
     */
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setEnabled(true);
        }
        // For a context whose class canonical name contains CarePeopleActivity, every end of
        // loading, errors included since onError calls this first, also sends the view a generic
        // result with null data and path "CarePeopleActivity".
        if (context.getClass().getCanonicalName().contains("CarePeopleActivity")) {
            if (viewRef.get() != null) {
                viewRef.get().onGenericResult(null, "CarePeopleActivity", "查询成功");
            }
        }

    }

    /**
     * 结束刷新
     */
    public void refreshDone() {
        stopRefreshing();
    }

    /**
     * 加载数据
     *
     * @param data 数据
     * @return 页码
     */
    public int setListData(List data) {
        // Null or empty data ends load more without advancing page. On page 1 it also empties the
        // adapter. Example: page 1 with 20 items replaces the list and returns 2.
        if (null != data && data.size() > 0) {
            if (page == 1)
                adapter.setList(data);
            else
                adapter.addData(data);
            adapter.getLoadMoreModule().loadMoreComplete();
            page++;

        } else {
            if (page == 1)
                adapter.setList(data);
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        return page;
    }

    /**
     * 加载分页数据
     *
     * @param data     数据
     * @param lastPage 为0时表示还有下一页
     * @param <T>      泛型
     * @return 页码
     */
    public <T> int setPagedData(List<T> data, int lastPage) {
        // lastPage works as a flag. 0 means more pages follow; any other value shows the data and
        // ends load more without advancing page.
        if (lastPage == 0) {
            if (page == 1)
                adapter.setList(data);
            else
                adapter.addData(data);
            adapter.getLoadMoreModule().loadMoreComplete();
            page++;
        } else {
            // Example: on page 3, lastPage 0 appends, completes and returns 4; lastPage 1 appends,
            // ends load more and returns 3.
            if (page == 1) {
                adapter.setList(data);
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(data);
                adapter.getLoadMoreModule().loadMoreEnd();
            }

        }
        return page;
    }

    /**
     * 加载分页数据，通过标记判断是否是最后一页
     *
     * @param data 数据
     * @param isLastPage 是否是最后一页
     * @param <T>  泛型
     * @return 页码
     */
    public <T> int setPagedDataByFlag(List<T> data, boolean isLastPage) {
        // Same flow as setPagedData with a boolean: page 1 and isLastPage false replaces the list
        // and returns 2; page 2 and true appends, ends load more and returns 2.
        if (!isLastPage) {
            if (page == 1)
                adapter.setList(data);
            else
                adapter.addData(data);
            adapter.getLoadMoreModule().loadMoreComplete();
            page++;
        } else {
            if (page == 1) {
                adapter.setList(data);
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(data);
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        return page;
    }


    public void hideOnOldSdk(View view) {
        // Hides the view below API 19 (KITKAT).
        if (!isKitKatOrLater()) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


    @Override
    public void onError(String url, String error) {
        dismissLoading();

        if (viewRef.get() != null) {
            viewRef.get().onResult(url, error);
        }
        // Refresh sets page to 1 before requesting, so page above 1 means the failed request was a
        // load more; load more is switched back on and shown as failed so it can be retried.
        if (loadMoreEnabled && adapter != null && page > 1) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.getLoadMoreModule().loadMoreFail();
        }


    }

    @Override
    public void onSuccess(K result, String path, String msg) {
        dismissLoading();
        // Result and path reach the view only while it is still referenced.
        if (viewRef.get() != null) {
            viewRef.get().onGenericResult(result, path, msg);
        }


    }

    /**
     * 两秒内再按一次返回键退出应用
     */
    public void handleBackPress() {
        long curTime = System.currentTimeMillis();
        // Example: a press at t shows the toast and records t; another within 2000 ms, exactly
        // 2000 included, exits the app; one after 2500 ms shows the toast again and restarts the
        // window.
        if (curTime - lastBackTime > 2 * 1000) {

            DialogUtils.showShortToast(context, "再按一次退出CC超级大脑");
            lastBackTime = curTime;
        } else {
            ActivityRouter.getInstance().exitApp(context);
        }


    }

    public View createEmptyView(BaseQuickAdapter adapter) {
        // Inflated with no parent; the button tap stops and restarts the refresh.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);

        View btnView = v.findViewById(R.id.btn);
        btnView.setOnClickListener(v1 -> onEmptyButtonClick(v1));
        adapter.setEmptyView(v);
        adapter.setHeaderViewAsFlow(true);
        return v;
    }

    public View createEmptyViewFromLayout(BaseQuickAdapter adapter, int layoutResId) {
        // Uses recyclerView as parent with attachToRoot false so the layout's root parameters are
        // kept; when recyclerView is null this acts like a parentless inflate.
        View v = LayoutInflater.from(context)
                .inflate(layoutResId, recyclerView, false);
        adapter.setEmptyView(v);
        return v;
    }

    /**
     * 空页面
     */
    public void initEmptyView() {
        // Does nothing when there is no adapter or it does not use an empty view.
        if (adapter != null && adapter.isUseEmpty()) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);

            View btnView = v.findViewById(R.id.btn);
            btnView.setOnClickListener(v1 -> onEmptyViewClick(v1));
            adapter.setEmptyView(v);

        }
    }

    /**
     * 绑定refreshlayout
     *
     * @param listener 刷新监听
     */
    public void bindRefreshListener(SmoothRefreshLayout.OnRefreshListener listener) {
        // The caller's listener handles refreshes, so page is not reset here; autoRefresh triggers
        // the first load.
        refreshLayout.setOnRefreshListener(listener);
        ((MaterialSmoothRefreshLayout) refreshLayout).materialStyle();
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.autoRefresh();
        initEmptyView();
    }

    /**
     * 显示加载动画
     *
     * @param exit 为true时返回键只取消请求，不关闭界面
     */
    public Dialog showLoadingDialog(boolean exit) {
        // Closes any earlier dialog before the reference is replaced; this also completes the
        // refresh and re-enables the refresh layout.
        dismissLoading();
        exitOnBack = exit;
        dialog = DialogUtils.showDialog(context, keyListener);
        return dialog;
    }

    // 空实现
    public <C> void requestWith(C... args) {
    }
}
