// Stand-in for OkGo 3.0.4's com.lzy.okgo.request.base.Request: url, tag and params of a request, sent
// through OkHttp; the callback hears of it on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        // Replaces the whole parameter set, whereas OkGo merges the given params into those
        // already on the request.
        this.params = params;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    /** Sends the request; a request cancelled through OkGo.cancelTag reports nothing more. */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        // Sent once through OkHttp, with none of OkGo's retries or cache modes.
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(generateRequestBody()));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                try {
                    response = Response.success(callback.convertResponse(rawResponse));
                } catch (Throwable t) {
                    response = Response.error(t);
                } finally {
                    rawResponse.close();
                }
                if (!call.isCanceled()) deliver(callback, response);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
