/*
 * Collects shared key strings, tag strings, name strings, response codes, user-facing messages, a
 * page size and an image path as static constants, plus two static flags. There is no logic here:
 * other classes read the values directly, and the two flags are the only values that can change at
 * run time.
 */
package app.dialog;

import android.os.Environment;

import java.io.File;

public class AppConstants {

    /**
     * Key strings are matched by their exact text, so changing a value breaks any lookup that uses
     * the old text.
     */
    public static final String PAGE_KEY = "page";
    public static final String TITLE_KEY = "title";
    public static final String USER_FORGET_PSD_KEY = "user_forget_psd";
    public static final String HEAD_PIC_KEY = "headpic";
    public static final String ADVERTISING_KEY = "advertising";
    public static final String OBJ_KEY = "obj";
    public static final String LIST_KEY = "list";
    public static final String MSG_KEY = "msg";
    public static final String CODE_KEY = "code";
    public static final String USER_BEAN_KEY = "userbean";
    public static final String VALUE_KEY = "value";
    public static final String TOKEN_KEY = "token";
    public static final String ID_KEY = "id";
    public static final String UID_KEY = "uid";
    public static final String DATA_KEY = "data";
    public static final String TEL_KEY = "tel";
    public static final String FORGET_KEY = "forget";
    public static final String RY_TOKEN_KEY = "ry_token";
    public static final String APP_VERSION_KEY = "appVersion";
    /**
     * Holds the same text as TEL_KEY, so both constants name the same entry.
     */
    public static final String TEL_ALT_KEY = "tel";
    public static final String USER_REGISTER_KEY = "user_register";
    public static final String DEF_KEY = "def";
    public static final String PASS_KEY = "pass";
    public static final String TYPE_KEY = "type";
    /**
     * Type values are strings, not ints, so compare them with equals.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String URL_KEY = "url";
    public static final String PAY_KEY = "pay";

    /**
     * Tag strings are compared by exact text, including their spelling, so the code that sends a
     * tag and the code that checks it must use the same constant.
     */
    public static final String RX_LOGIN_SUCCESS = "rx_login_success";
    public static final String RX_PAY_SUCCESS = "rx_pay_success";
    public static final String RX_LOGIN_EXCEPTION = "rx_login_exaption";
    public static final String RX_SERVICE_LOCATION_SUCCESS = "rx_service_location_success";
    public static final String RX_JUMP_TO_INTEGRAL_EXCHANGE = "rx_jump_to_integral_exchange";
    public static final String RX_USE_DISCOUNT_COUPON = "rx_use_discount_coupon";
    public static final String RX_REFRESH_MY_LOCATION = "refresh_my_location";
    public static final String RX_REFRESH_INFO = "rx_refrsh_info";
    public static final String RX_CHOOSE_COUPON = "rx_choose_coupon";
    public static final String RX_REFRESH_HOME_MSG = "refresh_home_msg";
    public static final String RX_REFRESH_HOME_MSG_DEF = "refresh_home_msg_def";
    public static final String RX_REFRESH_MY_DYNAMIC_STATE = "rx_refrsh_my_dynamic_state";
    public static final String RX_REFRESH_MY_ALBUM = "rx_refrsh_my_album";
    public static final String RX_REFRESH_MY_INCOME = "rx_refrsh_my_income";
    public static final String RX_REFRESH_ORDER_LIST = "rx_refrsh_order_list";
    public static final String RX_REFRESH_GOODS_LIST = "rx_refrsh_goods_list";
    public static final String RX_REFRESH_EXCHANGE_LIST = "rx_refrsh_exchange_list";

    /**
     * Each name is used exactly as given, so renaming one points to a different store.
     */
    public static final String USER_LOGIN_FILE = "user_login_file";

    public static final String USER_IDS_FILE = "user_ids_file";

    public static final String USER_ACCOUNT_FILE = "user_account_file";

    public static final int CODE_UNKNOWN = 9999;

    /**
     * Status codes are held as strings, unlike the int codes around them, so compare them with
     * equals rather than ==.
     */
    public static final String UNAUTHORIZED_CODE = "401";

    public static final String SUCCESS_CODE = "200";

    public static final String SPECIAL_CODE = "777";

    public static final int CODE_61 = 61;

    public static final int CODE_63 = 63;

    public static final int CODE_68 = 68;

    public static final int CODE_101 = 101;

    public static final int CODE_102 = 102;

    public static final int CODE_161 = 161;


    public static final int CODE_1100 = 1100;
    public static final int CODE_1101 = 1101;
    public static final int CODE_1105 = 1105;

    //网络错误提示
    public static final String LOCALIZED_ERROR_NETWORK = "请检查您的网络或稍后重试";

    //未登录提示
    public static final String LOCALIZED_RELOGIN_MESSAGE = "登录异常，请重新登录~";

    public static final int PAGE_SIZE = 30;

    /*
     * 图片存储地址
     */
    public static final String PACKAGE_NAME = "com.example.mysterybox";
    /**
     * Built once when the class is initialized, by asking Environment for the external storage
     * root and joining it, the package name, an Advertising folder and the file name with the
     * platform separator; a root of /storage/emulated/0 gives
     * /storage/emulated/0/com.example.mysterybox/Advertising/cj_prestrain_ad.jpg.
     */
    public static final String AD_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + PACKAGE_NAME + File.separator + "Advertising" + File.separator + "cj_prestrain_ad.jpg";

    /**
     * Both flags are shared by every user of the class and start false; nothing in this class
     * changes them.
     */
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
}
