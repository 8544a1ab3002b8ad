package com.cj.frame.mylibrary.net;

import android.content.Context;
import android.widget.Toast;

import com.cj.frame.mylibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import app.dialog.UserSession;
import lib.frame.base.common.nav.ActivityNavigator;

/**
 * Sends a request to the backend (base URL from R.string.base_url) and reads its answer envelope
 * {code, msg, data}: 200 hands data, parsed into cls, to onSuccess; 401 ends the session and opens
 * login before onError; any other code, and no or an unreadable answer, go to onError.
 */
public class OkGoBuilder {

    private static OkGoBuilder mInstance;
    private static final Gson gson = new Gson();

    public static OkGoBuilder getInstance() {
        if (mInstance == null) {
            synchronized (OkGoBuilder.class) {
                if (mInstance == null) {
                    mInstance = new OkGoBuilder();
                }
            }
        }
        return mInstance;
    }

    public Builder Builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String path;
        private int method;
        private boolean show;
        private String showMsg;
        private HttpParams params = new HttpParams();
        private Class<?> cls;
        private NetWorkDataProcessingCallBack<?> callback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String path) {
            this.path = path;
            return this;
        }

        /** 2 = POST, the only method the API uses. */
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder show(boolean show, String showMsg) {
            this.show = show;
            this.showMsg = showMsg;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder cls(Class<?> cls) {
            this.cls = cls;
            return this;
        }

        public Builder callback(NetWorkDataProcessingCallBack<?> callback) {
            this.callback = callback;
            return this;
        }

        public void build() {
            OkGo.<String>post(HttpCode.getBaseUrl() + path)
                    .tag(context)
                    .params(params)
                    .execute(new StringDialogCallback(context, show, showMsg) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            handle(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            error(HttpCode.LOCALIZED_ERROR_NETWORK);
                        }
                    });
        }

        private void handle(String body) {
            int code;
            String msg;
            Object data = null;
            try {
                JsonObject root = JsonParser.parseString(body).getAsJsonObject();
                code = root.get("code").getAsInt();
                JsonElement msgElement = root.get("msg");
                msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
                if (code == HttpCode.CODE_SUCCESS) {
                    data = parse(root.get("data"));
                }
            } catch (RuntimeException e) {
                error(HttpCode.LOCALIZED_ERROR_NETWORK);
                return;
            }
            if (code == HttpCode.CODE_SUCCESS) {
                if (callback != null) {
                    ((NetWorkDataProcessingCallBack<Object>) callback).onSuccess(data, path, msg);
                }
                return;
            }
            if (code == HttpCode.CODE_RELOGIN) {
                UserSession.INSTANCE.logout();
                Toast.makeText(Utils.getAppContext(), HttpCode.RELOGIN_MSG, Toast.LENGTH_SHORT).show();
                ActivityNavigator.toLogin(context);
            }
            error(msg);
        }

        private Object parse(JsonElement data) {
            if (cls == null || cls == Void.class || data == null || data.isJsonNull()) {
                return null;
            }
            if (data.isJsonArray()) {
                return gson.fromJson(data, TypeToken.getParameterized(List.class, cls).getType());
            }
            return gson.fromJson(data, cls);
        }

        private void error(String msg) {
            if (callback != null) {
                callback.onError(path, msg);
            }
        }
    }
}
