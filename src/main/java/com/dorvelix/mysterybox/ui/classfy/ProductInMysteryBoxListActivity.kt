/*
 * Lists, in a two-column grid, the mystery boxes tied to one product, under a header that
 * describes that product. initView attaches the adapter and header, then asks the presenter to
 * load using the intent's "obj" string extra. onGenericResult writes goods_info into the header
 * views. The presenter is given the same adapter, refresh layout and recycler view.
 */
package com.dorvelix.mysterybox.ui.classfy

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.view.roundedImageView.RoundedImageView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.HomeAdapter
import com.dorvelix.mysterybox.data.MysteryBoxListData
import com.dorvelix.mysterybox.presenter.ProductInMysteryListPresenter
import kotlinx.android.synthetic.main.activity_product_in_mystery_box_list.*

class ProductInMysteryBoxListActivity : BaseActivity<ProductInMysteryListPresenter>() {

    val adapter = HomeAdapter(arrayListOf())

    // Inflated against mRecyclerView only for its layout params and not attached, because
    // setHeaderView hands it to the adapter. Being lazy, it is one view instance, which
    // onGenericResult later fills in.
    private val headerView: View by lazy {
        layoutInflater.inflate(
            R.layout.product_in_mystery_box_list,
            mRecyclerView,
            false
        )
    }

    override fun getTitleText() = "盲盒列表"

    override fun getLayoutId() = R.layout.activity_product_in_mystery_box_list

    override fun isToolbarEnabled() = true

    override fun isEventBusEnabled() = false

    override fun initView() {
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f), true))
        mRecyclerView.adapter = adapter
        adapter.setHeaderView(headerView)
        // getStringExtra returns null when the "obj" extra is absent, and that value is passed on
        // unchanged.
        mPresenter.requestWith(intent.getStringExtra("obj"))
    }

    override fun <K> onGenericResult(result: K, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Any other result type throws ClassCastException. After the cast, result is read as
        // MysteryBoxListData.
        result as MysteryBoxListData
        headerView.findViewById<TextView>(R.id.header_tv_name).text = result.goods_info.name
        // For a price of 99 this reads 价值：99元.
        headerView.findViewById<TextView>(R.id.header_tv_value).text =
            "价值：" + result.goods_info.price.toString() + "元"
        GlideImgLoaderUtils.show(
            mContext, headerView.findViewById<RoundedImageView>(R.id.header_img), result.goods_info.image
        )
    }

    override fun createPresenter() =
        ProductInMysteryListPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
}
