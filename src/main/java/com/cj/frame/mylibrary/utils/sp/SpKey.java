/*
 * Holds the string names used with Android SharedPreferences: the first three name preference
 * files, and the rest name entries inside them. Each is a public static final String literal, so
 * the Java compiler copies its value into every class that uses it. Changing a value makes data
 * already saved under the old name unreadable through the new one.
 */
package com.cj.frame.mylibrary.utils.sp;

/**
 * Description:由本地SharedPreferences存储的数据的Key
 */
public class SpKey {

    /**
     * Preference file names, passed when opening a SharedPreferences file rather than used as
     * entry keys.
     */
    public static final String FILE_LOGIN_INFO = "login_info_file";
    public static final String FILE_USER_FILE_NAME = "user_data_file";
    public static final String USER_LOC_FILE = "user_loc_file";

    /**
     * Session and profile entries. Every value here is a distinct string, because two constants
     * sharing a value would read and overwrite the same entry within one file.
     */
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_USERID = "key_userid";
    public static final String KEY_NICKNAME = "key_nickname";
    public static final String KEY_USER_HEAD = "key_user_head";
    public static final String KEY_USER_SEX = "key_user_sex";

    /**
     * Unlike most other entries, the location entries have no "key_" prefix. The stored strings
     * must stay exactly as written, since preference keys are matched by exact, case-sensitive
     * text.
     */
    public static final String KEY_USER_LOC_LAT = "user_loc_lat";
    public static final String KEY_USER_LOC_LON = "user_loc_lon";
    public static final String KEY_USER_LOC_CITY = "user_loc_city";
    public static final String KEY_USER_LOC_TIME = "user_loc_time";
    public static final String KEY_USER_LOC_ADDRESS = "user_loc_address";

    /**
     * Account, payment-display, advertising and messaging entries. KEY_MOBILE, KEY_PHONE,
     * KEY_BIND_MOBILE and KEY_BIND_PHONE are four separate entries with different strings.
     */
    public static final String KEY_OAID = "key_oaid";
    public static final String INVITE_PHONE = "invite_phone";
    public static final String KEY_REALNAME_AUTH = "key_realname_auth";//是否实名认证
    public static final String KEY_SHARECODE = "key_sharecode";
    public static final String KEY_RC_TOKEN = "key_rc_token";
    public static final String KEY_LEVEL = "key_level";
    public static final String KEY_USER_JEWEL = "key_user_jewel";
    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_BIND_MOBILE = "key_bind_mobile";//是否绑定
    public static final String KEY_WECHAT = "key_wechat";
    /**
     * These two values keep mixed case, such as "isShowWxPay", and that casing is part of the key.
     */
    public static final String KEY_ISSHOWWXPAY = "key_isShowWxPay";
    public static final String KEY_ISSHOWALIPAY = "key_isShowAliPay";
    public static final String KEY_IS_FIRSTIN = "key_is_firstin";//是否第一次启动app
    public static final String KEY_EXPTIME = "key_exptime";
    public static final String KEY_BIND_WECHAT_LOGIN = "key_bind_wechat_login";
    public static final String KEY_BIND_QQ_LOGIN = "key_bind_qq_login";
    public static final String KEY_BALANCE = "key_balance";
    public static final String KEY_INTIMACY = "key_intimacy";
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_IS_SHOWAD = "key_is_showad";
    public static final String KEY_AD_COMPANYID = "key_ad_companyid";
    public static final String KEY_SEND_MSG_NUM = "key_send_msg_num";
    public static final String KEY_FREE_MSG_NUM = "key_free_msg_num";
    public static final String KEY_BIND_PHONE = "key_bind_phone";
    public static final String KEY_LOAD_AD_TIMES = "key_load_ad_times";
    public static final String KEY_HIDE_LEVEL = "key_hide_level";
    public static final String KEY_IS_SHOW_SERVICE = "key_is_show_service";

    /**
     * Separate minute entries for voice calls and video calls.
     */
    public static final String KEY_VOICE_CALL_MINUTE = "key_voice_call_minute";
    public static final String KEY_VIDEO_CALL_MINUTE = "key_video_call_minute";


    public static final String KEY_LOCK_SCREEN_PLAN_ID = "key_lock_screen_plan_id";//锁屏计划ID
    public static final String KEY_LOCK_SCREEN_AD_ID_1 = "key_lock_screen_ad_id_1";//锁屏计划广告ID_1
    public static final String KEY_LOCK_SCREEN_AD_ID_2 = "key_lock_screen_ad_id_2";//锁屏计划广告ID_2
    public static final String KEY_LOCK_SCREEN_GROUP_ID = "key_lock_screen_group_id";//锁屏计划广告组ID
    public static final String KEY_LOCK_SCREEN_CONFIG_ID = "key_lock_screen_config_id";//锁屏计划广告配置ID
    public static final String KEY_LOCK_SCREEN_SWITCH_IN_STRATEGY = "key_lock_screen_switch_in_strategy";//切屏策略

}
