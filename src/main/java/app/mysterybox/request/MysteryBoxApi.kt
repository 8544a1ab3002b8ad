/*
 * Wraps each server endpoint the app calls in one function, and every function builds its request
 * the same way. It takes the shared OkGoBuilder instance, opens a builder for the given context,
 * and sets a relative path, the method code 2, a show flag with a text, a parameter set from
 * getParams, the class the reply is parsed into, and the caller's callback. It then calls build().
 * No function returns a value, so the caller sees the outcome only through the callback it passes.
 * Callers must pass positional arguments in the same order as the key array each function hands to
 * getParams.
 */
package app.mysterybox.request

import android.content.Context

import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack
import com.cj.frame.mylibrary.net.OkGoBuilder
import com.cj.frame.mylibrary.net.OkGoUtils
import com.dorvelix.mysterybox.data.BalancesDetailsData
import com.dorvelix.mysterybox.data.BoxDetailsData
import com.dorvelix.mysterybox.data.BoxOpenData
import com.dorvelix.mysterybox.data.ClassfyData
import com.dorvelix.mysterybox.data.CouponData
import com.dorvelix.mysterybox.data.ExchangeData
import com.dorvelix.mysterybox.data.ExchangeDetailsData
import com.dorvelix.mysterybox.data.FeedBackData
import com.dorvelix.mysterybox.data.HomeData
import com.dorvelix.mysterybox.data.IntegralDetailsData
import com.dorvelix.mysterybox.data.LogisticsData
import com.dorvelix.mysterybox.data.MyGoodsData
import com.dorvelix.mysterybox.data.MyNoticeData
import com.dorvelix.mysterybox.data.MysteryBoxBroadcastData
import com.dorvelix.mysterybox.data.MysteryBoxListData
import com.dorvelix.mysterybox.data.MysteryOrderData
import com.dorvelix.mysterybox.data.MysteryOrderDetailsData
import com.dorvelix.mysterybox.data.PayData
import com.dorvelix.mysterybox.data.PersonalCenterData
import com.dorvelix.mysterybox.data.ProductData
import com.dorvelix.mysterybox.data.RecycleData
import com.dorvelix.mysterybox.data.RefundBalanceData
import com.dorvelix.mysterybox.data.RefundLogData
import com.dorvelix.mysterybox.data.SearchDetailsData
import com.dorvelix.mysterybox.data.ShipmentData
import com.dorvelix.mysterybox.data.ShipmentsSuccessData
import com.dorvelix.mysterybox.data.ShowPayData

import java.io.File
import java.util.ArrayList

/**
 * A singleton that inherits from OkGoUtils and holds no state of its own besides the
 * self-reference below. getParams, which this object does not declare, turns a key array plus
 * positional values into the parameter set each request sends.
 */
object MysteryBoxApi : OkGoUtils() {
    /**
     * The getter returns the object itself, so MysteryBoxApi.instance and MysteryBoxApi refer to
     * the same single object.
     */
    val instance: MysteryBoxApi
        get() = this

    /**
     * 首页
     * <P>page<br/>
     * size
     */
    fun <T> fetchHome(mContext: Context?, callBack: NetWorkDataProcessingCallBack<HomeData>, vararg args: T) {
        // This chain is the template every function below repeats, with only the path, show flag,
        // text, keys and parse class changing. The vararg values share one type T, which Kotlin
        // infers as the common supertype of the arguments. They are spread into getParams next to
        // the key array, so fetchHome(ctx, cb, 1, 20) lines up 1 with page and 20 with size. show
        // is false here, so this list load does not ask for the indicator that the user-triggered
        // actions further down request with true.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/index")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("page", "size"), *args))
                .cls(HomeData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取我的消息列表
     * <P>page<br/>
     * size
     */
    fun <T> fetchMyNotice(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MyNoticeData>, vararg args: T) {
        // Paged like fetchHome, with page first and size second, and the reply is parsed into
        // MyNoticeData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/notice")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("page", "size"), *args))
                .cls(MyNoticeData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取盲盒列表
     * <P>goods_id<br/>
     * page<br/>
     * size
     */
    fun <T> fetchBoxList(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MysteryBoxListData>, vararg args: T) {
        // Takes three positional values: goods_id comes first and the paging pair follows it. A
        // call such as fetchBoxList(ctx, cb, 7, 1, 20) therefore keys 7 as goods_id, 1 as page and
        // 20 as size.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/cate/boxList")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("goods_id", "page", "size"), *args))
                .cls(MysteryBoxListData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取支付状态
     * <P>
     */
    fun fetchPayStatus(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ShowPayData>?) {
        // Passes null where other functions pass a key array, and the function takes no varargs,
        // so no caller values reach the request. Whatever is sent comes from getParams and the
        // context alone. The callback is nullable, and it is passed straight to callback().
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/payStatus")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, null))
                .cls(ShowPayData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取盲盒
     * <P>box_id
     */
    fun <T> fetchBoxDetails(mContext: Context?, show: Boolean, callBack: NetWorkDataProcessingCallBack<BoxDetailsData>, vararg args: T) {
        // The only function in this group whose show flag comes from the caller, so one call site
        // can show the loading text while another fetches the same box_id silently.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/boxInfo")
                .method(2)
                .show(show, "正在加载中...")
                .params(getParams(mContext, arrayOf("box_id"), *args))
                .cls(BoxDetailsData::class.java)
                .callback(callBack).build()
    }

    /**
     * 特别专区
     * <P>type<br/>
     * page<br/>
     * size
     */
    fun <T> fetchSpecialZone(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ProductData>, vararg args: T) {
        // Keys are type, page, size in that order. The reply is parsed into ProductData, the same
        // class fetchBoxCategoryList uses.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/specialZone")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("type", "page", "size"), *args))
                .cls(ProductData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取盲盒分类
     * <P>page<br/>
     * size<br/>
     * category_id
     */
    fun <T> fetchCategoryIndex(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ClassfyData>, vararg args: T) {
        // Here the paging pair comes first and category_id last, unlike most functions in this
        // object, where page and size trail. A caller that passes the category id first would have
        // it sent as page.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/cate/index")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("page", "size", "category_id"), *args))
                .cls(ClassfyData::class.java)
                .callback(callBack).build()
    }

    /**
     * 盲盒分类商品列表
     * <P>box_category_id<br/>
     * type<br/>
     * page<br/>
     * size
     */
    fun <T> fetchBoxCategoryList(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ProductData>, vararg args: T) {
        // Takes four positional values in the order box_category_id, type, page, size. For
        // example, (3, 1, 1, 20) sends category 3, type 1, page 1, size 20, and the reply is
        // parsed into ProductData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/boxCategoryList")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("box_category_id", "type", "page", "size"), *args))
                .cls(ProductData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取支付详情优惠券
     * <P>box_id<br/>
     * sale_goods_num
     */
    fun <T> fetchPayCoupons(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<CouponData.Coupon>>, vararg args: T) {
        // Sends the box and the quantity being bought, so the reply can be specific to that pair
        // of box_id and sale_goods_num. The class handed to cls is CouponData.Coupon.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/payCoupon")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("box_id", "sale_goods_num"), *args))
                .cls(CouponData.Coupon::class.java)
                .callback(callBack).build()
    }

    /**
     * 盲盒记录
     * <P>type<br/>
     * page<br/>
     * size
     */
    fun <T> fetchBoxLog(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MysteryOrderData>?, vararg args: T) {
        // Paged by type, page and size like the other history lists. It takes a nullable callback
        // and uses the short "......" text with show off.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/boxLog")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, arrayOf("type", "page", "size"), *args))
                .cls(MysteryOrderData::class.java)
                .callback(callBack).build()
    }

    /**
     * 盲盒记录列表详情
     * <P>order_id
     */
    fun <T> fetchOrderBoxInfo(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MysteryOrderDetailsData>?, vararg args: T) {
        // A single order_id selects one entry from the box log, and the reply is parsed into
        // MysteryOrderDetailsData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/boxInfo")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, arrayOf("order_id"), *args))
                .cls(MysteryOrderDetailsData::class.java)
                .callback(callBack).build()
    }

    /**
     * 购买盲盒之前提交订单
     * <P>pay_type<br/>
     * buyer_id<br/>
     * order_no<br/>
     * box_id<br/>
     * sale_goods_num<br/>
     * coupon_id<br/>
     * is_account
     */
    fun <T> requestPrePay(mContext: Context?, callBack: NetWorkDataProcessingCallBack<PayData>?, vararg args: T) {
        // Takes the largest key set in this object, seven values in a fixed order. The first value
        // is pay_type and the seventh is is_account, so skipping coupon_id would shift is_account
        // into the coupon_id slot. show is true because this call is a user-started payment step,
        // and the reply is parsed into PayData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/prePay")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("pay_type", "buyer_id", "order_no", "box_id", "sale_goods_num", "coupon_id", "is_account"), *args))
                .cls(PayData::class.java)
                .callback(callBack).build()
    }

    /**
     * 个人中心
     * <P>show
     */
    fun fetchPersonalCenter(mContext: Context?, show: Boolean, callBack: NetWorkDataProcessingCallBack<PersonalCenterData>) {
        // Takes no positional values, only the context and a caller-chosen show flag. The reply is
        // parsed into PersonalCenterData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/index")
                .method(2)
                .show(show, "正在加载中...")
                .params(getParams(mContext, null))
                .cls(PersonalCenterData::class.java)
                .callback(callBack).build()
    }

    /**
     * 我的优惠券
     * <P>type<br/>
     * page<br/>
     * size
     */
    fun <T> fetchMyCoupons(mContext: Context?, callBack: NetWorkDataProcessingCallBack<CouponData>, vararg args: T) {
        // Coupon list filtered by type and paged. Unlike fetchPayCoupons, the callback here is
        // typed with the container class CouponData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/coupons")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("type", "page", "size"), *args))
                .cls(CouponData::class.java)
                .callback(callBack).build()
    }

    /**
     * 领取优惠券
     * <P>
     */
    fun claimCoupon(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>) {
        // Takes no caller values and passes null keys to getParams. The callback is typed Void, so
        // only the fact that the call ended is meaningful to the caller. show is true with its own
        // text.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/getCoupon")
                .method(2)
                .show(true, "领取中...")
                .params(getParams(mContext, null))
                .cls(Void::class.java)
                .callback(callBack).build()
    }

    /**
     * 我的商品
     * <P>type<br/>
     * page<br/>
     * size
     */
    fun <T> fetchMyGoods(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MyGoodsData>, vararg args: T) {
        // Follows the same type, page, size order as fetchMyGoods' sibling history lists, and the
        // reply is parsed into MyGoodsData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/goods")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("type", "page", "size"), *args))
                .cls(MyGoodsData::class.java)
                .callback(callBack).build()
    }

    /**
     * 设置心愿单
     * <P>goods_id<br/>
     * is_wish
     */
    fun <T> setWishGoods(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg args: T) {
        // Sends goods_id followed by is_wish, the value the wish state is set to. The callback is
        // nullable and typed Void, and show is false, so the change happens without the loading
        // text.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/wishGoods")
                .method(2)
                .show(false, "领取中...")
                .params(getParams(mContext, arrayOf("goods_id", "is_wish"), *args))
                .cls(Void::class.java)
                .callback(callBack).build()
    }

    /**
     * 兑换点详情
     * <P>goods_id
     */
    fun <T> fetchExchangeInfo(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ExchangeDetailsData>, vararg args: T) {
        // A single goods_id selects the exchange item, and the reply is parsed into
        // ExchangeDetailsData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/points/exchangeInfo")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("goods_id"), *args))
                .cls(ExchangeDetailsData::class.java)
                .callback(callBack).build()
    }

    /**
     * 兑换点列表
     * <P>type<br/>
     * page<br/>
     * size
     */
    fun <T> fetchPointsIndex(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ExchangeData>, vararg args: T) {
        // Takes the type, page, size triple and parses the reply into ExchangeData, the list that
        // fetchExchangeInfo expands one goods_id from.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/points/index")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("type", "page", "size"), *args))
                .cls(ExchangeData::class.java)
                .callback(callBack).build()
    }

    /**
     * 兑换点明细列表
     * <P>page<br/>
     * size
     */
    fun <T> fetchPointsDetails(mContext: Context?, callBack: NetWorkDataProcessingCallBack<IntegralDetailsData>, vararg args: T) {
        // Plain page and size paging over the points history, parsed into IntegralDetailsData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/points/details")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("page", "size"), *args))
                .cls(IntegralDetailsData::class.java)
                .callback(callBack).build()
    }

    /**
     * 兑换点兑换
     * <P>goods_id<br/>
     * goods_num<br/>
     * consignee<br/>
     * contact_tel<br/>
     * district<br/>
     * address
     */
    fun <T> exchangePoints(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, vararg args: T) {
        // Six positional values: the item and quantity first, then the four address fields
        // consignee, contact_tel, district and address. The address order must match, so swapping
        // district and address sends each under the other's key. show is true, and the callback is
        // typed Void.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/points/exchange")
                .method(2)
                .show(true, "正在加载中...")
                .params(getParams(mContext, arrayOf("goods_id", "goods_num", "consignee", "contact_tel", "district", "address"), *args))
                .cls(Void::class.java)
                .callback(callBack).build()
    }

    /**
     * 发起发货
     * <P>user_gid<br/>
     * consignee<br/>
     * contact_tel<br/>
     * district<br/>
     * address<br/>
     * pay_type<br/>
     * goods_num
     */
    fun <T> submitShipment(mContext: Context?, callBack: NetWorkDataProcessingCallBack<PayData>?, vararg args: T) {
        // Seven positional values in this order: user_gid, the four address fields in the same
        // order exchangePoints uses, then pay_type and goods_num. The reply is parsed into
        // PayData, the same class requestPrePay produces.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/sendOutGoods")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("user_gid", "consignee", "contact_tel", "district", "address", "pay_type", "goods_num"), *args))
                .cls(PayData::class.java)
                .callback(callBack).build()
    }

    /**
     * 发起发货成功
     * <P>send_id
     */
    fun <T> submitSendSuccess(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ShipmentsSuccessData>?, vararg args: T) {
        // Takes one send_id and parses the reply into ShipmentsSuccessData. show is true, as with
        // the other shipment calls.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/sendSuccess")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("send_id"), *args))
                .cls(ShipmentsSuccessData::class.java)
                .callback(callBack).build()
    }

    /**
     * 查询发货订单实际运费
     * <P>area<br/>
     * order_id
     */
    fun <T> fetchPriceByArea(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ShipmentData>?, vararg args: T) {
        // Sends area before order_id. The reply is parsed into ShipmentData, the class
        // fetchSendGoodsInfo also uses, and show is true for this lookup.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/getPriceByArea")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("area", "order_id"), *args))
                .cls(ShipmentData::class.java)
                .callback(callBack).build()
    }

    /**
     * 退款记录
     * <P>type<br/>
     * page<br/>
     * size
     */
    fun <T> fetchRefundLog(mContext: Context?, callBack: NetWorkDataProcessingCallBack<RefundLogData>?, vararg args: T) {
        // Paged by type, page and size, with a nullable callback and the reply parsed into
        // RefundLogData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/refundLog")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, arrayOf("type", "page", "size"), *args))
                .cls(RefundLogData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取发货商品信息
     * <P>order_id<br/>
     * goods_id
     */
    fun <T> fetchSendGoodsInfo(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ShipmentData>?, vararg args: T) {
        // Sends order_id then goods_id. It shares ShipmentData with fetchPriceByArea, but show is
        // false here.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/sendGoodsInfo")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, arrayOf("order_id", "goods_id"), *args))
                .cls(ShipmentData::class.java)
                .callback(callBack).build()
    }

    /**
     * 退钱
     * <P>pay_type<br/>
     * realname
     */
    fun <T> requestPayRefund(mContext: Context?, callBack: NetWorkDataProcessingCallBack<RefundBalanceData>?, vararg args: T) {
        // Sends pay_type followed by realname. show is true, and the reply is parsed into
        // RefundBalanceData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/payRefund")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("pay_type", "realname"), *args))
                .cls(RefundBalanceData::class.java)
                .callback(callBack).build()
    }

    /**
     * 请求退货
     * <P>order_id<br/>
     * user_goods_id
     */
    fun <T> requestGoodsRefund(mContext: Context?, callBack: NetWorkDataProcessingCallBack<CouponData>?, vararg args: T) {
        // Keys are order_id then user_goods_id. fetchGoodsRefundNotice uses the same pair, so the
        // same two values can be passed to both calls.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/goodsRefund")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("order_id", "user_goods_id"), *args))
                .cls(CouponData::class.java)
                .callback(callBack).build()
    }

    /**
     * 请求退货回显
     * <P>order_id<br/>
     * user_goods_id
     */
    fun <T> fetchGoodsRefundNotice(mContext: Context?, callBack: NetWorkDataProcessingCallBack<RecycleData>?, vararg args: T) {
        // Uses the same two keys as requestGoodsRefund but runs with show off, and the reply is
        // parsed into RecycleData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/goodsRefundNotice")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, arrayOf("order_id", "user_goods_id"), *args))
                .cls(RecycleData::class.java)
                .callback(callBack).build()
    }

    /**
     * 物流详情
     * <P>send_id
     */
    fun <T> fetchLogistics(mContext: Context?, callBack: NetWorkDataProcessingCallBack<LogisticsData>?, vararg args: T) {
        // Takes one send_id, the same key used by submitSendSuccess and confirmReceive. show is
        // true, and the reply is parsed into LogisticsData.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/logistics")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("send_id"), *args))
                .cls(LogisticsData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取大厅广播列表
     * <P>page<br/>
     * size
     */
    fun <T> fetchBoxBroadcast(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MysteryBoxBroadcastData>, vararg args: T) {
        // Plain page and size paging, with the reply parsed into MysteryBoxBroadcastData. The
        // callback is not nullable here.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/boxBroadcast")
                .method(2)
                .show(false, "领取中...")
                .params(getParams(mContext, arrayOf("page", "size"), *args))
                .cls(MysteryBoxBroadcastData::class.java)
                .callback(callBack).build()
    }

    /**
     * 搜索关键字商品列表
     * <P>keyword<br/>
     * type<br/>
     * page<br/>
     * size
     */
    fun <T> searchGoods(mContext: Context?, callBack: NetWorkDataProcessingCallBack<SearchDetailsData>?, vararg args: T) {
        // keyword comes first, then type and the paging pair. For example, ("cup", 1, 1, 20) pairs
        // in that order. With mixed String and Int values, T is inferred as their common
        // supertype.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/goodsSearch")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, arrayOf("keyword", "type", "page", "size"), *args))
                .cls(SearchDetailsData::class.java)
                .callback(callBack).build()
    }

    /**
     * 退出登陆
     * <P>
     */
    fun logout(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>?) {
        // Takes no caller values and passes null keys. Both the callback and cls use Any, so the
        // reply is not tied to a specific data class. show is true.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/logout")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, null))
                .cls(Any::class.java)
                .callback(callBack).build()
    }

    /**
     * 绑定微信
     * <P>third_wx_id
     */
    fun <T> bindWeChat(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>?, vararg args: T) {
        // Sends one third_wx_id value, and the reply and callback are typed Any like the other
        // bind calls.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/bindWeChat")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("third_wx_id"), *args))
                .cls(Any::class.java)
                .callback(callBack).build()
    }

    /**
     * 绑定qq
     * <P>third_qq_id
     */
    fun <T> bindQq(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>?, vararg args: T) {
        // Follows the same shape as bindWeChat, with third_qq_id as the single key.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/bindQQ")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("third_qq_id"), *args))
                .cls(Any::class.java)
                .callback(callBack).build()
    }

    /**
     * 绑定手机
     * <P>mobile<br/>
     * verifycode
     */
    fun <T> bindMobile(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>?, vararg args: T) {
        // Sends mobile before verifycode. The two are positional, so passing the code first would
        // send it as the mobile number.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/bindMobile")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("mobile", "verifycode"), *args))
                .cls(Any::class.java)
                .callback(callBack).build()
    }

    /**
     * 反馈内容
     * <P>tag_id<br></br>
     * content<br></br>
     * contact<br></br>
     * images[]
     */
    fun submitFeedback(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, tag_id: Int, content: String, contact: String, list: ArrayList<String>) {
        // This is the only function that builds its parameter set before the chain, because files
        // must be added to it afterwards. It takes named typed arguments instead of varargs, so
        // tag_id, content and contact cannot be passed out of order.
        val params = getParams(mContext, arrayOf("tag_id", "content", "contact"), tag_id, content, contact)
        // Each string in the list is treated as a file path. An empty list adds no images and
        // sends only the three text fields.
        for (s in list) {
            // Every file goes under the same images[] name, the common form-field convention for
            // several values under one key. Constructing a File does not check that the path
            // exists.
            params.put("images[]", File(s))
        }
        // Hands over the parameter set that was built and extended above instead of calling
        // getParams inline. show is true with its own text, and the callback is typed Void.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/feedback")
                .method(2)
                .show(true, "发布中...")
                .params(params)
                .cls(Void::class.java)
                .callback(callBack).build()
    }

    /**
     * 反馈分类
     * <P>
     */
    fun fetchFeedbackPage(mContext: Context?, callBack: NetWorkDataProcessingCallBack<FeedBackData>?) {
        // Takes no caller values and passes null keys. The reply is parsed into FeedBackData, and
        // show is false.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/feedbackPage")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, null))
                .cls(FeedBackData::class.java)
                .callback(callBack).build()
    }

    /**
     * 关闭订单
     * <P>order_id
     */
    fun <T> closeOrder(mContext: Context?, show: Boolean, callBack: NetWorkDataProcessingCallBack<Void>?, vararg args: T) {
        // getParams is pinned to Any for the args.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/close")
                .method(2)
                .show(show, "......")
                .params(getParams<Any>(mContext, arrayOf("order_id"), *args))
                .cls(MysteryOrderData::class.java)
                .callback(callBack).build()
    }

    /**
     * 确认收货
     * <P>send_id
     */
    fun <T> confirmReceive(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg args: T) {
        // Takes one send_id, the key shared with the logistics and send-success calls. show is
        // true, and the callback is typed Void.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/confirmReceive")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("send_id"), *args))
                .cls(Void::class.java)
                .callback(callBack).build()
    }

    /**
     * 查看盲盒结果
     * <P>order_id
     */
    fun <T> fetchBoxResult(mContext: Context?, callBack: NetWorkDataProcessingCallBack<BoxOpenData>?, vararg args: T) {
        // Reads a box result by order_id with show off. It returns the same BoxOpenData class as
        // openBox, so both can feed the same display.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/boxResult")
                .method(2)
                .show(false, "......")
                .params(getParams(mContext, arrayOf("order_id"), *args))
                .cls(BoxOpenData::class.java)
                .callback(callBack).build()
    }

    /**
     * 开启盲盒
     * <P>order_id<br/>
     * is_random
     */
    fun <T> openBox(mContext: Context?, callBack: NetWorkDataProcessingCallBack<BoxOpenData>?, vararg args: T) {
        // Sends order_id followed by is_random. show is true, and the reply is parsed into
        // BoxOpenData, the same class fetchBoxResult yields for that order.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/order/boxOpen")
                .method(2)
                .show(true, "......")
                .params(getParams(mContext, arrayOf("order_id", "is_random"), *args))
                .cls(BoxOpenData::class.java)
                .callback(callBack).build()
    }

    /**
     * 获取余额流水列表
     * <P>page<br/>
     * size
     */
    fun <T> fetchBalanceDetails(mContext: Context?, callBack: NetWorkDataProcessingCallBack<BalancesDetailsData>, vararg args: T) {
        // Plain page and size paging over balance entries, parsed into BalancesDetailsData, with a
        // non-null callback.
        OkGoBuilder.getInstance().Builder(mContext)
                .url("/api/my/moneyDetails")
                .method(2)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("page", "size"), *args))
                .cls(BalancesDetailsData::class.java)
                .callback(callBack).build()
    }

}
