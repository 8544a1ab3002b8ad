/*
 * Builds the signed parameter set that the app's HTTP calls carry, and sends the login, SMS-code
 * and version requests through OkGoBuilder. getParams gathers the common fields (device, app
 * version, token, channel, device number, timestamp) and the caller's name/value pairs. It sorts
 * the "key=value" strings with PinyinComparator, joins them with "&" and signs the result with
 * getMd5Apikey. The same values then go into HttpParams along with "sign". Each request method
 * supplies its own field names, so callers must pass the varargs in the order of those names.
 */
package com.cj.frame.mylibrary.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cj.frame.mylibrary.bean.LoginBean;
import com.cj.frame.mylibrary.bean.VersionBean;
import com.cj.frame.mylibrary.cache.CommonFunction;
import com.cj.frame.mylibrary.utils.AppUtils;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.MD5Utils;
import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.cj.frame.mylibrary.view.sort_view.PinyinComparator;

import lib.channel.app.common.ChannelUtil;
import app.dialog.UserSession;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OkGoUtils {

    /**
     * Created lazily by getInstance; it is the class's only field, so every caller shares this one
     * stateless object.
     */
    private static OkGoUtils mOkGoUtils;

    public static OkGoUtils getInstance() {
        if (mOkGoUtils == null) {
            synchronized (OkGoUtils.class) {
                if (mOkGoUtils == null) {
                    mOkGoUtils = new OkGoUtils();
                }
            }
        }
        return mOkGoUtils;
    }

    /**
     * 参数加key两次md5后的签名
     */
    private String getMd5Apikey(String sign) {
        // The sign string is hashed once, the fixed key suffix is appended to that digest, and the
        // combined string is hashed again.
        return MD5Utils.encode(MD5Utils.encode(sign) + "YOUR_SIGN_KEY");
    }

    /**
     * 封装json参数
     */
    public <T> String getJsonString(Map<String, T> map) {
        // Each map entry becomes a top-level JSON field, and an empty map yields "{}". If put
        // throws, the stack trace is printed and the fields added before the failure are still
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, T> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
                System.out.println(entry.getKey() + ":" + entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    /**
     * The common fields and the sign alone, for requests without values of their own.
     */
    public HttpParams getParams(Context context, String[] names) {
        return getParams(context, names, new Object[0]);
    }

    /**
     * Each name pairs with the value at the same index. The loop runs values.length times, so
     * names needs at least that many entries. It may be null only when no values are passed. Each
     * value is turned into a string with "" +, so a null value is sent as "null".
     */
    public <T> HttpParams getParams(Context context, String[] names, T... values) {

        HttpParams requestParams = new HttpParams();
        List<String> list = new ArrayList<>();
        list.add("device=1");
        list.add("app_version=" + AppUtils.getVersionCode(context));
        list.add("token=" + UserSession.INSTANCE.getToken());
        // A null channel becomes "", so the signed entry reads "channel=" rather than
        // "channel=null".
        String channel = ChannelUtil.getChannel(context) == null ? "" : ChannelUtil.getChannel(context);
        list.add("channel=" + channel);
        String id;
        LogUtils.v("getParams--->", SPUtils.getInstance().get("key_oaid", "") + "这个是OAID");
        LogUtils.v("getParams--->", CommonFunction.getDeviceId(context) + "这个是androidD");
        boolean isAndroid10OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // On Android 10 and later a stored OAID is preferred. On older versions, or when no OAID
        // is stored, the device id from CommonFunction is used.
        if (isAndroid10OrLater && !TextUtils.isEmpty(SPUtils.getInstance().get("key_oaid", ""))) {
            id = SPUtils.getInstance().get("key_oaid", "");
            // An OAID with no character other than '0' is treated as absent, and the device id is
            // used instead.
            if (TextUtils.isEmpty(id.replaceAll("0",""))){
                id = CommonFunction.getDeviceId(context);
            }

        } else {
            id = CommonFunction.getDeviceId(context);
        }

        list.add("device_no=" + id);
        // Taken once, in seconds, so the signed "ts=" entry and the sent "ts" field hold the same
        // value.
        long ts = System.currentTimeMillis() / 1000;
        list.add("ts=" + ts);

        //业务参数
        for (int i = 0; i < values.length; i++) {
            LogUtils.e("ts_value", values[i] + "----");

            list.add(names[i] + "=" + values[i]);

            requestParams.put(names[i], "" + values[i]);

        }

        // Sorting gives a fixed order, so the signature does not depend on the order in which
        // entries were added.
        Collections.sort(list, new PinyinComparator());

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            //拼接参数
            sb.append(list.get(i));
            sb.append("&");
        }
        // Drops the trailing "&". The list always holds the six common entries, so it is never
        // empty here; [a=1, b=2] becomes "a=1&b=2".
        sb.deleteCharAt(sb.length() - 1);

        requestParams.put("ts", ts);
        requestParams.put("device", 1);
        requestParams.put("device_no", id);
        requestParams.put("token", UserSession.INSTANCE.getToken());
        requestParams.put("app_version", String.valueOf(AppUtils.getVersionCode(context)));
        requestParams.put("channel", channel);
        // The signature covers only the sorted string built above, so any field put into
        // requestParams after this line is not signed.
        requestParams.put("sign", getMd5Apikey(sb.toString()));

        return requestParams;
    }

    /**
     * 登录
     */
    public <T> void login(Context context, NetWorkDataProcessingCallBack<LoginBean> callBack, T... params) {

        // The varargs map in order to login_type, mobile, verifycode, third_id, nickname and
        // headimg. Passing fewer values leaves the later fields out of both the request and the
        // signature.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/login")
                .method(2)
                .show(true, "正在登录中...")
                .params(getParams(context, new String[]{"login_type", "mobile", "verifycode","third_id","nickname","headimg"}, params))
                .cls(LoginBean.class)
                .callback(callBack)
                .build();
    }

    /**
     * 登录验证码
     */
    public <T> void loginSendCode(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... params) {

        // Values map in order to mobile, then type.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/smsCode")
                .method(2)
                .show(true, "发送验证码...")
                .params(getParams(context, new String[]{"mobile", "type"}, params))
                .cls(LoginBean.class)
                .callback(callBack)
                .build();
    }

    /**
     * 获取版本信息
     *
     * @param isShow 是否需要加载动画等
     */
    public <T> void version(Context context, boolean isShow, NetWorkDataProcessingCallBack<VersionBean> callBack, T... params) {

        // Sends only the common fields and the sign, built by the names-only overload with no
        // values.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/appVersion")
                .method(2)
                .show(isShow, "正在检查版本中...")
                .params(getParams(context, null))
                .cls(VersionBean.class)
                .callback(callBack)
                .build();
    }

}
