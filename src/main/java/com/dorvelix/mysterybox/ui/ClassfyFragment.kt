/*
 * Shows category titles and one child list fragment per category, with only one child visible in
 * frame_content at a time. initData attaches titleAdapter and calls presenter.refreshDone(). When
 * onGenericResult receives a ClassfyData, it marks the first category selected, creates one
 * ClassfyListFragment per category id in adapter order, and shows position 0. A title tap moves
 * the select flag to that row and calls showFragment. Children are found by the tag "fragment"
 * plus their index, and currentPosition names the one to hide next.
 */
package com.dorvelix.mysterybox.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.ClassfyTitleAdapter
import com.dorvelix.mysterybox.data.ClassfyData
import com.dorvelix.mysterybox.presenter.ClassfyPresenter
import com.dorvelix.mysterybox.ui.classfy.ClassfyListFragment

class ClassfyFragment : BaseFragment<ClassfyPresenter>() {
    // 当前选中的索引
    private var currentPosition = 0

    private var targetFragment: Fragment? = null

    private var preFragment: Fragment? = null

    /**
     * Index i holds the list fragment for titleAdapter.data[i], and showFragment reads it by
     * position, so it must be filled before showFragment runs.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList<Fragment>()

    val titleAdapter = ClassfyTitleAdapter(ArrayList())

    /**
     * Example: with 0 showing, a tap on 2 hides fragment0 and adds fragmentList[2] as "fragment2".
     * A later tap on 0 hides fragment2 and shows the already added fragment0 instead of adding it
     * again.
     */
    private fun showFragment(position: Int) {
        // 保证同时只显示一个
        val ft = childFragmentManager.beginTransaction()
        targetFragment =
            childFragmentManager.findFragmentByTag("fragment$position")
        preFragment =
            childFragmentManager.findFragmentByTag("fragment$currentPosition")
        if (position != currentPosition) {
            if (preFragment != null) {
                ft.hide(preFragment!!)
            }
            if (targetFragment != null && targetFragment!!.isAdded) {
                ft.show(targetFragment!!)
            } else {
                targetFragment = fragmentList.get(position)
                ft.add(R.id.frame_content, targetFragment!!, "fragment$position")
            }
        }
        // The first call, showFragment(0) with currentPosition still 0, takes this branch and adds
        // the first child. A later tap on the title already shown finds it added and changes
        // nothing.
        if (position == currentPosition) {
            // 尚未添加时才添加
            if (targetFragment == null || !targetFragment!!.isAdded) {
                targetFragment = fragmentList.get(position)
                ft.add(R.id.frame_content, targetFragment!!, "fragment$position")
            }
        }
        ft.commitAllowingStateLoss()
        currentPosition = position
    }

    override fun <T : Any?> onGenericResult(result: T, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        // Any other result type throws ClassCastException, and list[0] throws if category_list is
        // empty.
        result as ClassfyData
        val list = result.category_list
        list[0].select = true
        titleAdapter.setList(list)

        for (item in titleAdapter.data) {
            fragmentList.add(ClassfyListFragment.newInstance(item.id))
        }
        showFragment(0)
    }

    override fun initListener() {
        titleAdapter.setOnItemClickListener(OnItemClickListener() { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            for (item in titleAdapter.data) {
                item.select = false
            }
            titleAdapter.data.get(position).select = true
            titleAdapter.notifyDataSetChanged()
            showFragment(position)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_classfy
    }

    override fun createPresenter(): ClassfyPresenter {
        return ClassfyPresenter(this.context)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initData() {
        val mTitleRecylerView = requireView().findViewById(R.id.mTitleRecylerView) as RecyclerView
        mTitleRecylerView.adapter = titleAdapter
        presenter.refreshDone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
