/*
 * Builds one bottom-anchored AnyLayer dialog for a goods item, using a single layout whose
 * sections are shown or hidden by type. When the dialog binds, it fills the goods texts and image
 * if goods is a GoodsData, then applies the visibility set for the given type. Each registered
 * button closes the dialog. Four of them also open a next step: the recycle confirmation, the
 * shipments screen, the product list for a box, or the exchange details. A type outside the three
 * constants matches no branch, so the views keep the visibility set in the layout.
 */
package com.dorvelix.mysterybox.wicket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cj.frame.mylibrary.view.MyButton
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.data.GoodsData
import com.dorvelix.mysterybox.ui.classfy.ProductInMysteryBoxListActivity
import com.dorvelix.mysterybox.ui.exchange.ExchangeDetailsActivity
import com.dorvelix.mysterybox.ui.mine.ShipmentsGoodsActivity
import lib.frame.base.common.nav.ActivityNavigator
import lib.frame.base.core.image.ImageLoader
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DragLayout

/**
 * 消息提示对话框
 */
object GoMysteryBoxTipsDialog {


    /**
     * 盲盒详情样式
     */
    const val GO_MYSERY_BOX_DETAILES = 0

    /**
     * 积分兑换样式
     */
    const val GO_MYSERY_BOX_CREDITS_EXCHANGE = 1

    /**
     * 商品回收
     */
    const val GO_MYSERY_BOX_RECLYLE = 2

    /**
     * Shows the bottom tips dialog. type should be one of the three constants above and decides
     * which views are visible. goods supplies the goods text and the ids used by the buttons.
     */
    @SuppressLint("SetTextI18n")
    fun show(context: Context,type:Int,goods: Any? = null) {
        // The dialog can be dragged down to close it, and it also closes on a tap outside.
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_go_mystery_boxtips)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.Bottom)
            .gravity(Gravity.BOTTOM)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(object : Layer.OnClickListener{
                // onClickToDismiss closes the layer for every id listed after this listener.
                // btnDismiss has no branch here, so it only closes the dialog.
                override fun onClick(holder: Layer, view: View) {
                    when (view.id) {
                        // Passes order_id and the record's id, which GoodsRecycleDialog uses to
                        // load the refund notice and to send the refund request.
                        R.id.btnYiRecyle -> {
                            // Every action branch needs goods to be a GoodsData. Any other value,
                            // including null, makes the cast throw ClassCastException.
                            val data = goods as GoodsData
                            GoodsRecycleDialog.show(context,data.order_id,data.id)
                        }
                        // Shipments passes goods_id, while the recycle and exchange branches pass
                        // id.
                        R.id.btnGoShipments -> {
                            val data = goods as GoodsData
                            ShipmentsGoodsActivity.launch(context,data.order_id,data.goods_id)
                        }
                        R.id.btnGoBox -> {
                            val data = goods as GoodsData
                            // goods_id is the single extra given to the box product list.
                            ActivityNavigator.openActivityWithExtra(context, ProductInMysteryBoxListActivity::class.java,data.goods_id)
                        }
                        R.id.btnExchange ->{
                            val data = goods as GoodsData
                            // The exchange screen receives the record's id and its my_points
                            // value.
                            ExchangeDetailsActivity.start(context,data.id,data.my_points)
                        }
                    }
                }

            },R.id.btnDismiss,R.id.btnYiRecyle,R.id.btnGoShipments,R.id.btnGoBox,R.id.btnExchange)
            .bindData(object  : Layer.DataBinder{
                override fun bindData(holder: Layer) {
                    // Each getView result is forced with !!. If a view is missing from
                    // dialog_go_mystery_boxtips, binding throws NullPointerException.
                    val tvHasChange = holder.getView<TextView>(R.id.tv_has_change)!!
                    val box_recyle_shipments = holder.getView<LinearLayout>(R.id.box_recyle_shipments)!!

                    val btnGoBox = holder.getView<MyButton>(R.id.btnGoBox)!!
                    val btnExchange = holder.getView<MyButton>(R.id.btnExchange)!!

                    val img_goods = holder.getView<ImageView>(R.id.img_goods)!!
                    val tv_title = holder.getView<TextView>(R.id.tv_title)!!
                    val tv_price = holder.getView<TextView>(R.id.tv_price)!!
                    val tv_describe = holder.getView<TextView>(R.id.tv_describe)!!

                    // Text is filled only when goods is GoodsData; otherwise the layout keeps its
                    // default text.
                    if (goods is GoodsData){
                        tv_title.text = goods.name
                        tv_describe.text = goods.description
                        tv_price.text = "价值：${goods.price}元"
                        ImageLoader.getInstance().loadImage(context,goods.image,img_goods)
                        tvHasChange.text = "已兑换${goods.exchanged_num}份"
                        // The exchange label is set even for types that hide the button, so it is
                        // ready whatever type was chosen.
                        btnExchange.text = "${goods.need_points}积分 直接兑换"

                    }

                    // For example, type 1 shows tvHasChange, btnGoBox and btnExchange and hides
                    // the recycle and shipments row. btnGoBox is visible in all three types.
                    when(type){
                        GO_MYSERY_BOX_DETAILES->{
                            tvHasChange.visibility = View.GONE
                            box_recyle_shipments.visibility = View.GONE
                            btnGoBox.visibility = View.VISIBLE
                            btnExchange.visibility = View.GONE
                        }
                        GO_MYSERY_BOX_CREDITS_EXCHANGE->{
                            tvHasChange.visibility = View.VISIBLE
                            box_recyle_shipments.visibility = View.GONE
                            btnGoBox.visibility = View.VISIBLE
                            btnExchange.visibility = View.VISIBLE
                        }
                        GO_MYSERY_BOX_RECLYLE->{
                            tvHasChange.visibility = View.GONE
                            box_recyle_shipments.visibility = View.VISIBLE
                            btnGoBox.visibility = View.VISIBLE
                            btnExchange.visibility = View.GONE
                        }
                    }
                }

            })
            .show()
    }
}
