// Stand-in for OkGo 3.0.4's com.lzy.okgo.callback.Callback: the hooks a request reports to, all on the
// main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Runs on the network thread: turns the raw answer into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
