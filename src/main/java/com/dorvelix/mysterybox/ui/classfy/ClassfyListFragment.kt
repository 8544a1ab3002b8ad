/*
 * Shows one category's items in a two-column grid and opens a product list for a tapped item.
 * newInstance stores the category value in the arguments bundle. initView reads it back and asks
 * the presenter to load. Each result comes back through onGenericResult and is handed to the
 * presenter along with a paging flag. The fragment and its presenter share one adapter.
 */
package com.dorvelix.mysterybox.ui.classfy

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import lib.frame.base.common.nav.ActivityNavigator
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.ClassfyListAdapter
import com.dorvelix.mysterybox.data.ClassfyData
import com.dorvelix.mysterybox.presenter.ClassfyPresenter
import kotlinx.android.synthetic.main.fragment_classfy_list.*

class ClassfyListFragment :
    BaseFragment<ClassfyPresenter>() {

    // Starts with an empty list. Declared before the init block, so it already exists when the
    // click listener is attached there. createPresenter passes this same instance to the
    // presenter.
    val adapter = ClassfyListAdapter(arrayListOf())

    init {
        // The position is looked up in adapter.data at click time, and that item's id is passed as
        // the extra. activity!! throws if the fragment is no longer attached.
        adapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.openActivityWithExtra(
                activity!!,
                ProductInMysteryBoxListActivity::class.java,
                adapter.data[position].id
            )
        }
    }

    companion object {
        /**
         * 使用此方法，就可以不必再创建 arguments
         *
         * @param param 参数
         * @return 当前 Fragment 的实例
         */
        @JvmStatic
        fun newInstance(param: Int): ClassfyListFragment {
            val fragment = ClassfyListFragment()
            val bundle = Bundle()
            bundle.putInt("param", param)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun <T> onGenericResult(result: T, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Any other result type throws ClassCastException. After the cast, result is smart-cast to
        // ClassfyData for the lines below.
        result as ClassfyData
        // The flag is true only when total_page equals the presenter's current page. For example,
        // total_page 3 gives true on page 3 and false on page 2.
        mPresenter.setPagedDataByFlag(
            result.goods_list,
            result.total_page == mPresenter.page
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_classfy_list

    override fun isLazyLoad(): Boolean = true

    override fun createPresenter() =
        ClassfyPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)

    override fun initView() {

        mRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        mRecyclerView.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))
        mRecyclerView.adapter = adapter
        // arguments!! throws if the fragment was created without newInstance, and a bundle lacking
        // the "param" key yields 0.
        mPresenter.requestWith(arguments!!.getInt("param"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
