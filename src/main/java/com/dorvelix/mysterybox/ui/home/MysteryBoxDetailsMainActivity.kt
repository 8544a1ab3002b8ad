/*
 * Shows one mystery box and lets the user wish for an item, buy one or five draws, or try a free
 * draw. initView hands the intent's "obj" id to the presenter and calls refreshDone;
 * onGenericResult then casts the result to BoxDetailsData and fills the adapters, banner, texts
 * and prices. Paging the banner, or pressing the wish button, keeps currentPosition, isWish and
 * the current item's is_wish in step through refreshWishState. Pay buttons set buyCount before
 * opening payDialog, and the bus events for coupons and payment read that dialog and count later.
 * boxData and goodsList are lateinit, so touching them before the first result throws.
 */
package com.dorvelix.mysterybox.ui.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mysterybox.request.MysteryBoxApi
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.decoration.GridItemDecoration3
import com.cj.frame.mylibrary.listener.SimplePageChangeListener
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.MN_ImgsUtils
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.BarrageAdapter
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.adaper.ProductAdapter
import com.dorvelix.mysterybox.data.BoxDetailsData
import com.dorvelix.mysterybox.data.CouponData
import com.dorvelix.mysterybox.data.GoodsData
import com.dorvelix.mysterybox.presenter.MysteryBoxDetailsPresenter
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity
import com.dorvelix.mysterybox.wicket.PayMysteryBoxDialog
import lib.frame.base.common.bus.EventMessage
import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.common.nav.ActivityRouter
import kotlinx.android.synthetic.main.activity_mystery_box_details_main.*

class MysteryBoxDetailsMainActivity : BaseActivity<MysteryBoxDetailsPresenter>(){

    private var isWish = false // 是否点击了许愿按钮
    private var buyCount = 0 // 抽的次数
    lateinit var boxData: BoxDetailsData
    lateinit var  goodsList :List<GoodsData>
    val productAdapter = ProductAdapter(ArrayList())
    val homeAdapter = HomeAdapter(ArrayList())
    var bannerImages = ArrayList<String>()
    // Index into goodsList of the item the wish button applies to; set from the banner page.
    var currentPosition = 0 // 许愿当前的位置
    // 购买弹框
    val payDialog: PayMysteryBoxDialog by lazy {
        PayMysteryBoxDialog(this)
    }

    @SuppressLint("SetTextI18n")
    override fun <K : Any?> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result is cast to BoxDetailsData, whatever urlType it came with.
        boxData= result as BoxDetailsData
        homeAdapter.setList(boxData.box_list)
        goodsList = boxData.goods_list
        productAdapter.setList(goodsList)
        //设置默认许愿物品，和许愿状态
        item_vow_name.text = goodsList[0].name
        isWish = goodsList[0].is_wish != 0
        refreshWishState()
        // 轮转图片
        for (goodsData in boxData.goods_list) {
            bannerImages.add(goodsData.image)
        }
        xbanner?.setBannerData(R.layout.xbanner_item_image_15dp,boxData.goods_list)
        //设置页面数据
        toolbarTitle.text = boxData.box_name
        tv_rule.text = boxData.purchase_notes.rule
        tv_distribution.text = boxData.purchase_notes.distribution
        tv_after_sales.text = boxData.purchase_notes.after_sales
        // The five-draw button is shown only when sale_goods_num is exactly 5.
        btnPay_5_time.visibility = if (boxData.sale_goods_num == 5) View.VISIBLE else View.GONE
        // is_activity 0 shows price, any other value shows activity_price; with is_activity 1 and
        // activity_price 9.9 the text is "¥9.9一发入魂".
        btnPay.text = "¥" + (if (boxData.is_activity == 0) boxData.price else boxData.activity_price) + "一发入魂"
         btnPay_5_time.text = "¥" + (if (boxData.is_activity == 0) boxData.five_price else boxData.five_activity_price) + "五连绝世"

        //设置飘窗数据
        rv_barrage.setAdapter(BarrageAdapter(this, boxData.user_goods))
    }

    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        //选择优惠卷订单
        // Only the screen in front has the pay dialog open that the coupon was chosen for.
        if (ActivityRouter.getInstance().currentActivity() == this) if (event.tag == "rx_choose_coupon") {
            val coupon = event.data as CouponData.Coupon
            payDialog.reCalculateCouponPrice(coupon)
        }
        //购买成功
        if (ActivityRouter.getInstance().currentActivity() == this) if (event.tag == "rx_pay_success") {
            // buyCount here is whatever the last pay button set (1 or 5), and order_id is read
            // from the same dialog.
            OpenMyseryBoxActivity.launch(this, buyCount, payDialog.order_id,boxData)
        }
    }


    override fun initView() {
        rv_hot.layoutManager = GridLayoutManager(this, 2)
        rv_hot.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))
        rv_hot.adapter = homeAdapter

        rv_product.layoutManager = GridLayoutManager(this, 3)
        rv_product.addItemDecoration(GridItemDecoration3(DensityUtils.dp2px(10f)))
        rv_product.adapter=productAdapter

        //轮播图
        xbanner?.loadImage { banner, model, view, position ->
            GlideImgLoaderUtils.show(context, view.findViewById(R.id.banner_img), (model as GoodsData).image)
            val banner_tag = view.findViewById<ImageView>(R.id.banner_tag)
            // tag_level values outside 0 to 3 leave the tag image unchanged.
            when ( model.tag_level) {
                0 -> banner_tag.setImageResource(R.mipmap.icon_tag_pt)
                1 -> banner_tag.setImageResource(R.mipmap.icon_tag_xy)
                2 -> banner_tag.setImageResource(R.mipmap.icon_tag_yc)
                3 -> banner_tag.setImageResource(R.mipmap.icon_tag_zz)
            }
        }
        xbanner?.setOnItemClickListener { _, _, _, position -> MN_ImgsUtils.show(this@MysteryBoxDetailsMainActivity, bannerImages, position) }
        xbanner.setOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The position is used directly as an index into goodsList, which lines up because
                // the banner was filled from the same goods_list.
                currentPosition = position
                item_vow_name.text = goodsList[position].name
                isWish = goodsList[position].is_wish != 0
                refreshWishState()
            }
        })

       //滚动的飘窗
        rv_barrage.layoutManager= LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_barrage.scrollDistance = 40

        // 获取详情
        presenter.boxId = intent.getStringExtra("obj")
        presenter.refreshDone()
    }

    override fun initListener() {

        //盲盒区规则
        btn_rule.setOnClickListener {
            // Clicks before the details arrive reach an uninitialised boxData and throw.
            ActivityNavigator.openWebPage(context, "规则", boxData.link.rule_treaty)
        }

        btn_left.setOnClickListener { xbanner.setBannerCurrentItem(xbanner.bannerCurrentItem - 1) }
        btn_right.setOnClickListener {
            xbanner.setBannerCurrentItem(xbanner.bannerCurrentItem +1)
        }
        btn_make_a_vow.setOnClickListener {
            MysteryBoxApi.setWishGoods(this,
                null,
                goodsList[currentPosition].id ,
                if (goodsList[currentPosition].is_wish  == 0) 1 else 0
            )
            // The local state flips straight away without waiting for the request;
            // refreshWishState then writes it back into goodsList so later page changes read the
            // new value.
            isWish = !isWish
            refreshWishState()
        }
        btn_my_goods.setOnClickListener {
            ActivityNavigator.openActivityWithExtra(this, MyGoodsActivity::class.java,0)
        }
        btn_try_play.setOnClickListener { //免费抽一发
            // Free draw: count 0 and no order id.
            OpenMyseryBoxActivity.launch(this,0,data = boxData)
        }
        box_btn_finish.setOnClickListener { finish() }
        btnShare.setOnClickListener { ShareDialog.show(this, null) }
        btnPay.setOnClickListener {
            // Set before the dialog opens so the later "rx_pay_success" event launches with the
            // right count.
            buyCount = 1
            payDialog.show(1, boxData)
        }
        btnPay_5_time.setOnClickListener {
            buyCount = 5
            payDialog.show(5, boxData)
        }
    }

    override fun createPresenter(): MysteryBoxDetailsPresenter =MysteryBoxDetailsPresenter(context)


    override fun onResume() {
        super.onResume()
        // Barrage scrolling runs only between onResume and onStop.
        rv_barrage.start() //飘窗轮训
    }

    override fun onStop() {
        super.onStop()
        rv_barrage.stop()
    }

    override fun isFullScreen(): Boolean =false

    override fun isEventBusEnabled(): Boolean =true

    override fun isToolbarEnabled(): Boolean =true

    override fun getLayoutId(): Int = R.layout.activity_mystery_box_details_main

    override fun getTitleText(): String = ""

    /**
     * 刷新许愿按钮的背景和文字，并同步当前商品的许愿状态
     */
    fun refreshWishState() {
        // Reads isWish and currentPosition, so callers set both before calling.
        btn_make_a_vow.setBackgroundResource(if (isWish) R.drawable.tpv_btn_make_a_vow else R.drawable.fram_25dp_white)
        btn_make_a_vow.text = if (isWish) "当前许愿款" else "许愿ta"
        // Copies the button state into the current item, so it stays the single source when the
        // banner returns to this page.
        goodsList[currentPosition].is_wish=if (isWish) 1 else 0
    }
}
