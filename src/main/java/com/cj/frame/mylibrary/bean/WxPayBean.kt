/*
 * Serializable holder for payment parameters, all nullable strings defaulting to null; Gson reads
 * the JSON keys noncestr, partnerid, prepayid and package into the differently named properties.
 */
package com.cj.frame.mylibrary.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WxPayBean : Serializable {
    var appid: String? = null
    var gh_id: String? = null
    @SerializedName("noncestr")
    var nonce_str: String? = null
    var sign: String? = null
    @SerializedName("partnerid")
    var partnerid: String? = null
    var pay_sign: String? = null
    @SerializedName("prepayid")
    var prepay_id: String? = null
    var order_info: String? = null
    @SerializedName("package")
    var packageValue: String? = null
    var timestamp: String? = null

}
