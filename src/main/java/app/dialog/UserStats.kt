/*
 * Persists the user's counters (jewels, messages, call minutes, free messages) as Long and
 * intimacy as Double, in the same SPUtils store that UserSession uses. Each getter reads the store
 * with a zero default, and each setter writes the store before the backing field. The clear in
 * UserSession.logout on that store resets them all to zero.
 */
package app.dialog

import com.cj.frame.mylibrary.utils.sp.SPUtils

/**
 * 用户统计数据
 */
object UserStats {

    /**
     * Must match UserSession's store name for logout to clear these counters too.
     */
    private const val SP_FILE = "login_info_file"

    /** 宝石数 */
    var userJewel: Long = 0L
        get() = SPUtils.getInstance(SP_FILE).get("key_user_jewel", 0L)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_user_jewel", value)
            field = value
        }

    /** 发送消息次数 */
    var sendMsgNum: Long = 0L
        get() = SPUtils.getInstance(SP_FILE).get("key_send_msg_num", 0L)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_send_msg_num", value)
            field = value
        }

    /** 语音通话分钟数 */
    var voiceCallMinute: Long = 0L
        get() = SPUtils.getInstance(SP_FILE).get("key_voice_call_minute", 0L)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_voice_call_minute", value)
            field = value
        }

    /** 视频通话分钟数 */
    var videoCallMinute: Long = 0L
        get() = SPUtils.getInstance(SP_FILE).get("key_video_call_minute", 0L)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_video_call_minute", value)
            field = value
        }

    /** 免费消息条数 */
    var freeMsgNum: Long = 0L
        get() = SPUtils.getInstance(SP_FILE).get("key_free_msg_num", 0L)
        set(value) {
            SPUtils.getInstance(SP_FILE).put("key_free_msg_num", value)
            field = value
        }

    /** 亲密度 */
    var intimacy: Double = 0.0
        get() = SPUtils.getInstance(SP_FILE).get("key_intimacy", 0.0)
        set(value) {
            // Intimacy is the only fractional value here; it is stored and read as a Double with a
            // 0.0 default.
            SPUtils.getInstance(SP_FILE).put("key_intimacy", value)
            field = value
        }
}
