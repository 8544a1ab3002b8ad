/*
 * Shows exchangeable goods in a three-column grid under a header image that moves up more slowly
 * than the list, with sort tabs above the grid. The presenter shares this fragment's refresh
 * layout, RecyclerView and adapter. initData sets up the grid and calls refreshDone. Each
 * ExchangeData passed to onGenericResult updates my_points, the points label and url_rule. A tab
 * click writes presenter.sortType and then calls stopRefreshing, as does the event tagged
 * "rx_refrsh_exchange_list". Item taps go through ExchangeAdapterClickListener, which reads
 * my_points from this fragment.
 */
package com.dorvelix.mysterybox.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration3
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.ResUtils
import com.cj.frame.mylibrary.utils.ScreenUtils
import com.cj.frame.mylibrary.view.CenterTextView
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.ExchangeAdapter
import com.dorvelix.mysterybox.data.ExchangeData
import com.dorvelix.mysterybox.data.GoodsData
import com.dorvelix.mysterybox.ui.exchange.IntegralRecordActivity
import app.presenter.ExchangeListPresenter
import lib.frame.base.common.bus.EventMessage
import lib.frame.base.common.nav.ActivityNavigator
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

@SuppressLint("SetTextI18n")
class ExchangeFragment : BaseFragment<ExchangeListPresenter>() {
    /**
     * Created with the fragment so the init block can attach the click listener before any view
     * exists. The same instance goes to the presenter and the grid.
     */
    val adapter = ExchangeAdapter(ArrayList<GoodsData>())

    /**
     * Both are set only in onGenericResult. Before the first response url_rule is empty, and reading
     * my_points throws UninitializedPropertyAccessException.
     */
    var url_rule = ""
    lateinit var my_points : String

    init {
        adapter.setOnItemClickListener(ExchangeAdapterClickListener(adapter,this))
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_exchage
    }

    /**
     * requireView() throws IllegalStateException if this is called before the fragment's view has
     * been created.
     */
    override fun createPresenter(): ExchangeListPresenter {
        return ExchangeListPresenter(
            context,
            requireView().findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView),
            adapter
        )
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    // 滚动偏移量
    private var scrollOffset = 0
    /**
     * Captured once in initListener, then changed and reapplied on each scroll.
     */
    private var headerParams: ViewGroup.MarginLayoutParams? = null
    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(activity!!, 3)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(
                GridItemDecoration3(
                    DensityUtils.dp2px(10f)
                )
            )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        presenter.refreshDone()
    }


    override  fun initListener() {
        requireView().findViewById<TextView>(R.id.btn_integra_record)
            .setOnClickListener(object : View.OnClickListener {
                override  fun onClick(v: View?) {
                    ActivityNavigator.openActivity(activity, IntegralRecordActivity::class.java)
                }
            })
        // 头部布局
        val img_header = requireView().findViewById<ImageView>(R.id.img_header)
        headerParams = img_header.layoutParams as ViewGroup.MarginLayoutParams
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Example: a 300 px header and 60 px status bar give offsetExrent = 360 + 0.4·360
                // = 504. At scrollOffset 200, topMargin becomes -120, since the header moves at
                // 0.6 of the list speed. At scrollOffset 600 it stays at -302, which is 504 · 0.6
                // truncated.
                override  fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollOffset += dy
                    val trueOffset = scrollOffset * 0.6
                    var offsetExrent = 0.4f * (requireView().findViewById<ImageView>(R.id.img_header).height + ScreenUtils.getStatusHeight()).toFloat()
                    offsetExrent = ((requireView().findViewById<ImageView>(R.id.img_header).height + ScreenUtils.getStatusHeight()).toFloat() + offsetExrent)
                    val dp120 =
                        DensityUtils.dp2px(120f)
                    LogUtils.e(
                        "NestedScrollView",
                        "-" + dp120 + "---- --" + scrollOffset + "--- " + requireView().findViewById<ImageView>(R.id.img_header).height + " ---" + offsetExrent + " -------"
                    )
                    // Past offsetExrent the margin is clamped, so the header stops moving while
                    // the list keeps scrolling.
                    if (scrollOffset <= offsetExrent) {
                        headerParams!!.topMargin = (-trueOffset).toInt()
                    } else {
                        headerParams!!.topMargin = -((offsetExrent) * 0.6).toInt()
                    }
                    // Setting the params back is what makes the new topMargin take effect.
                    requireView().findViewById<ImageView>(R.id.img_header)
                        .setLayoutParams(headerParams)
                }
            })

        // 规则
        requireView().findViewById<TextView>(R.id.btn_rule).setOnClickListener(object : View.OnClickListener {
            override  fun onClick(v: View?) {
               ActivityNavigator.openWebPage(activity!!,"兑换规则",url_rule)
            }
        })

        // 综合
        requireView().findViewById<TextView>(R.id.btn_zhhonghe)
            .setOnClickListener(object : View.OnClickListener {
                override  fun onClick(v: View?) {
                    onTabClicked(requireView().findViewById<TextView>(R.id.btn_zhhonghe))
                }
            })
        // 兑换
        requireView().findViewById<TextView>(R.id.btn_duihuan)
            .setOnClickListener(object : View.OnClickListener {
                override  fun onClick(v: View?) {
                    onTabClicked(requireView().findViewById<TextView>(R.id.btn_duihuan))
                }
            })
        // 积分排序
        requireView().findViewById<LinearLayout>(R.id.btn_integral)
            .setOnClickListener(object : View.OnClickListener {
                override  fun onClick(v: View?) {
                    // The whole container is clickable, but it passes tv_integral because
                    // onTabClicked matches the points tab by that view.
                    onTabClicked(requireView().findViewById<TextView>(R.id.tv_integral))
                }
            })

    }

    /**
     * Matches the clicked view by reference against the three tab views. Colors and arrows are
     * reset first, so only the chosen tab is red. Mapping: btn_zhhonghe sets sortType 0,
     * btn_duihuan sets 1, and the points tab sets 2 or 3. A view matching no tab still resets the
     * colors and calls stopRefreshing.
     */
    private fun onTabClicked(textView: View?) {
        resetTabColors()
        if (textView == requireView().findViewById<TextView>(R.id.btn_zhhonghe)) {
            presenter.sortType = 0
            requireView().findViewById<TextView>(R.id.btn_zhhonghe)
                .setTextColor(ResUtils.getColor(R.color.red))
        } else if (textView == requireView().findViewById<TextView>(R.id.btn_duihuan)) {
            presenter.sortType = 1
            requireView().findViewById<TextView>(R.id.btn_duihuan)
                .setTextColor(ResUtils.getColor(R.color.red))
        } else if (textView == requireView().findViewById<TextView>(R.id.tv_integral)) {
            requireView().findViewById<TextView>(R.id.tv_integral)
                .setTextColor(ResUtils.getColor(R.color.red))
            // Repeated taps on the points tab alternate 2, 3, 2. Coming from any other tab (0 or
            // 1) always gives 2 first. Only the matching arrow is lit, because resetTabColors has
            // just set both to default.
            if (presenter.sortType != 2) {
                presenter.sortType = 2
                requireView().findViewById<ImageView>(R.id.img_down)
                    .setImageResource(R.mipmap.icon_price_down_on);
            } else {
                presenter.sortType = 3
                requireView().findViewById<ImageView>(R.id.img_up)
                    .setImageResource(R.mipmap.icon_price_up_on);
            }
        }
        // Runs once sortType is set, whichever tab was hit.
        presenter.stopRefreshing()
    }

    /**
     * Restores all three labels to the normal text color and both arrow icons to their default
     * images.
     */
    private fun resetTabColors() {
        // 重置颜色
        requireView().findViewById<TextView>(R.id.btn_zhhonghe)
            .setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
        requireView().findViewById<TextView>(R.id.btn_duihuan)
            .setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
        requireView().findViewById<TextView>(R.id.tv_integral)
            .setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
        requireView().findViewById<ImageView>(R.id.img_up)
            .setImageResource(R.mipmap.icon_price_up_def)
        requireView().findViewById<ImageView>(R.id.img_down)
            .setImageResource(R.mipmap.icon_price_down_def)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Any non-ExchangeData result throws ClassCastException. The label shows the points with the
     * suffix "积分" appended.
     */
    override fun <T : Any?> onGenericResult(result: T, urlType: String?, msg: String?) {
        super.onGenericResult(result, urlType, msg)
        result as ExchangeData

        my_points = result.my_points;

        requireView().findViewById<CenterTextView>(R.id.tv_my_integral).setText( result.my_points+"积分")
        url_rule = result.link.rule

    }
    /**
     * Only the "rx_refrsh_exchange_list" tag is acted on; it triggers the same stopRefreshing call
     * as a tab change, and other events go only to the base class.
     */
    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        if (event.getTag() == "rx_refrsh_exchange_list") {
            presenter.stopRefreshing()
        }
    }
}
