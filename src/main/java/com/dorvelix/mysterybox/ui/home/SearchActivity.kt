/*
 * Runs a search screen: a text field, a flow of past search terms read from and saved to
 * CacheManager, and a two-column result grid whose loading is left to SearchDetailsPresenter.
 * Pressing Enter or tapping a past term sets presenter.keyword, calls stopRefreshing and swaps the
 * history panel (mNestedScrollView) for the result layout (mRefreshLayout). Clearing the field
 * swaps them back. The adapter created here is shared by the grid, the presenter and
 * SearchItemClickListener, which opens a product list for a tapped result.
 */
package com.dorvelix.mysterybox.ui.home

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.core.os.postDelayed
import androidx.recyclerview.widget.GridLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GsonUtil
import com.cj.frame.mylibrary.utils.SoftInputUtil
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.ClassfyListAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import app.presenter.SearchDetailsPresenter
import app.frame.core.common.cache.CacheManager
import app.frame.core.common.text.SimpleTextWatcher

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<SearchDetailsPresenter>() {
    val adapter =
        ClassfyListAdapter(ArrayList()).apply {
            // Inside apply, this is the adapter itself, so the listener reads items from the same
            // list the grid shows.
            setOnItemClickListener(SearchItemClickListener(this, this@SearchActivity))
        }
    val cacheManager: CacheManager by lazy {
        CacheManager.get(this)
    }

    // Search history, cached as JSON under this activity's class name
    val hotList: MutableList<String> by lazy {
        GsonUtil.GsonToList<String>(
            cacheManager.getString(SearchActivity::class.java.canonicalName),
            String::class.java
        )
    }

    override fun getPageName(): String {
        return "搜索页面"
    }

    override fun initView() {
        // Both calls go to the main looper: the focus block is posted at once and the keyboard
        // call is delayed 200 ms, so focus is requested before the keyboard is shown.
        etSearch.post {
            etSearch.requestFocus()
            etSearch.isFocusable = true
            etSearch.isFocusableInTouchMode = true
        }
        //使用Handler的postDelayed实现延时
        Handler(Looper.getMainLooper()).postDelayed(200L) {
            SoftInputUtil.showSoftInput(etSearch)
        }

        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(10f)))
        mRecyclerView.adapter = adapter
        presenter.refreshDone()

    }

    override fun createPresenter(): SearchDetailsPresenter {
        return SearchDetailsPresenter(context, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun initListener() {
        // TagAdapter is given hotList itself, so later edits to the list appear once
        // notifyDataChanged is called.
        flowHot.adapter = object : TagAdapter<String>(hotList) {
            override fun getView(parent: FlowLayout, position: Int, item: String): View {
                val tv = layoutInflater
                    .inflate(R.layout.flowlayout_search, flowHot, false) as TextView
                tv.text = item
                return tv
            }
        }
        flowHot.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Tapping a tag searches for the stored term but leaves the history order
                // unchanged; setText also makes btnCancel visible through the watcher below.
                etSearch.setText(hotList[position])
                presenter.keyword = hotList[position]
                presenter.stopRefreshing()
                mRefreshLayout.visibility = View.VISIBLE
                mNestedScrollView.visibility = View.GONE
                return true
            }
        })
        etSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_UP is handled, so one Enter press submits once; other keys return
                // false and reach the field as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    if (TextUtils.isEmpty(etSearch.text.toString())) {
                        ToastUtil.showToast("请输入搜索内容！")
                        return true
                    } else {
                        // An existing term moves to the front and a new one goes to the end: with
                        // ["a","b","c"], entering "b" gives ["b","a","c"] and entering "d" gives
                        // ["a","b","c","d"]. hot is null when nothing matches, and isEmpty treats
                        // null as empty.
                        val hot = hotList.firstOrNull { it == etSearch.text.toString() }
                        if (!TextUtils.isEmpty(hot)) {
                            hotList.remove(hot!!)
                            hotList.add(0, hot)
                        } else {
                            hotList.add(etSearch.text.toString())
                        }
                        flowHot.adapter.notifyDataChanged()
                        // The whole list is rewritten to the cache on each submit, so its order
                        // carries over to the next opening of this screen.
                        cacheManager.put(
                            SearchActivity::class.java.canonicalName,
                            GsonUtil.GsonString(hotList)
                        )
                        presenter.keyword = etSearch.text.toString()
                        presenter.stopRefreshing()
                        mRefreshLayout.visibility = View.VISIBLE
                        mNestedScrollView.visibility = View.GONE
                        return true
                    }
                }
                return false
            }
        })
        etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Emptying the field hides the results and shows the history panel; typing again
                // does not switch back, only Enter or a tag tap does.
                btnCancel.visibility =
                    if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                if (TextUtils.isEmpty(s.toString())) {
                    mRefreshLayout.visibility = View.GONE
                    mNestedScrollView.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun isExitOnBack(): Boolean {
        return true
    }

    override fun getLayoutId() = R.layout.activity_search

    override fun handleBackPress(): Boolean {
        return false
    }

    fun onCancel(view: View) {
        // Emptying the text fires the watcher above, which hides btnCancel and brings back the
        // history panel.
        etSearch.setText("")
    }

    fun onFinish(view: View) {
        finish()
    }

}
