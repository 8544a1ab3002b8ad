/*
 * Shows a two-column product grid for the value in the "obj" intent extra, with sort tabs above
 * it. Each tap in onTypeClicked clears every tab highlight, sets presenter.sortType from the
 * tapped view, highlights that tab and then calls stopRefreshing on the presenter. When a result
 * arrives, it is passed to the base class first, and then its category_name becomes the screen
 * title. The same adapter instance is shared with the presenter.
 */
package com.dorvelix.mysterybox.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.ResUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.data.ProductData
import com.dorvelix.mysterybox.presenter.ProductListPresenter

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class ProductListActivity : BaseActivity<ProductListPresenter>() {

    /**
     * 商品列表适配器
     */
    val homeAdapter = HomeAdapter(arrayListOf())

    override fun initView() {
        //网格布局
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 2)
        //添加间距
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridItemDecoration(
                2,
                DensityUtils.dp2px(10F)
            )
        )
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter =
            homeAdapter
        // If the "obj" extra is missing, 0 is sent.
        presenter.requestWith(intent.getIntExtra("obj", 0))

    }

    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Every result reaching here is cast to ProductData, so a result of any other type throws
        // ClassCastException after the base class has handled it.
        setTitleText((result as ProductData).category_name)
    }


    override fun createPresenter(): ProductListPresenter {
        return ProductListPresenter(
            mContext,
            findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
            findViewById<RecyclerView>(R.id.mRecyclerView),
            homeAdapter
        )
    }

    /**
     * Maps the tapped view to a sortType: 0, 1 and 2 for the three text tabs, and 3 or 4 for
     * btn_jiefen.
     */
    fun onTypeClicked(view: View?) {
        // Clearing all highlights first means only the tab matched below ends up red.
        resetTabColors()
        // A view that matches none of the branches leaves sortType unchanged but still has all
        // highlights cleared.
        when (view) {
            // The when branch compares the tapped view with each looked-up view by equals, which
            // for views is identity, so only the exact view instance from this layout matches.
            findViewById<TextView>(R.id.btn_zhhonghe) -> {
                presenter.sortType = 0
                findViewById<TextView>(R.id.btn_zhhonghe).setTextColor(ResUtils.getColor(R.color.red))
            }
            findViewById<TextView>(R.id.btn_duihuan) -> {
                presenter.sortType = 1
                findViewById<TextView>(R.id.btn_duihuan).setTextColor(ResUtils.getColor(R.color.red))
            }
            findViewById<TextView>(R.id.btn_sell) -> {
                presenter.sortType = 2
                findViewById<TextView>(R.id.btn_sell).setTextColor(ResUtils.getColor(R.color.red))
            }
            // The price tab toggles on repeat taps. Coming from any other value, including 4, it
            // sets 3 and lights the down arrow. Tapping again while at 3 sets 4 and lights the up
            // arrow. For example, taps on sort, price, price, price give 0, 3, 4, 3.
            findViewById<LinearLayout>(R.id.btn_jiefen) -> {
                findViewById<TextView>(R.id.tv_jifen).setTextColor(ResUtils.getColor(R.color.red))
                if (presenter.sortType != 3){
                    presenter.sortType = 3
                    findViewById<ImageView>(R.id.img_down).setImageResource(R.mipmap.icon_price_down_on)
                }else{
                    presenter.sortType = 4
                    findViewById<ImageView>(R.id.img_up).setImageResource(R.mipmap.icon_price_up_on)
                }
            }
        }
        // This runs after every tap, even one that matched no tab.
        presenter.stopRefreshing()
    }

    /**
     * Restores all four labels to the normal colour and both arrows to their default icons. This
     * is why switching away from the price tab also clears its arrow.
     */
    private fun resetTabColors() {
        //文字颜色
        findViewById<TextView>(R.id.btn_zhhonghe).setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
        findViewById<TextView>(R.id.btn_duihuan).setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
        findViewById<TextView>(R.id.btn_sell).setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
        findViewById<TextView>(R.id.tv_jifen).setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
        //图像
        findViewById<ImageView>(R.id.img_up).setImageResource(R.mipmap.icon_price_up_def)
        findViewById<ImageView>(R.id.img_down).setImageResource(R.mipmap.icon_price_down_def)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_list
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }
}
