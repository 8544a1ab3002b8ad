/*
 * Shows a bottom-anchored region picker with province, city and area title tabs above a province
 * list. bindData attaches the shared areaAdapter and collects the three title views into
 * viewsTitle. The onClick handler reads viewsTitle to reset every title to the normal color before
 * highlighting the tapped one, so it depends on bindData having run for the current dialog. Both
 * fields live on the object and are shared by every show.
 */
package com.dorvelix.mysterybox.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cj.frame.mylibrary.utils.ResUtils
import com.dorvelix.mysterybox.R
import com.dorvelix.mysterybox.adaper.AreaAdapter
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DragLayout

object SelectionAreaDialog {

    /**
     * Created once on first access and reused by every dialog shown later, starting with four
     * plain Any items.
     */
    val areaAdapter: AreaAdapter by lazy {
        AreaAdapter(mutableListOf<Any>(Any(),Any(),Any(),Any()))
    }

    /**
     * Replaced on each bindData, so it always holds the title views of the most recently bound
     * dialog; reading it before any dialog is bound throws.
     */
    lateinit var viewsTitle : MutableList<TextView?>
    fun show(context: Context) {
        AnyLayer.dialog(context).contentView(R.layout.dialog_select_area).backgroundDimDefault().dragDismiss(DragLayout.DragStyle.Bottom)
            .gravity(Gravity.BOTTOM).cancelableOnTouchOutside(true).backgroundBlurPercent(0.05f).backgroundColorInt(Color.parseColor("#33000000"))
            .onClick(object : Layer.OnClickListener {
                override fun onClick(layer: Layer, v: View) {
                    // Resetting all three titles first means only the tapped one ends up in the
                    // select color.
                    for (tv in viewsTitle) {
                        tv?.setTextColor(ResUtils.getColor(R.color.color_txt_black_nomal))
                    }

                    when (v.id) {
                        R.id.txt_province -> {
                            (v as TextView).setTextColor(ResUtils.getColor(R.color.color_txt_black_select))
                        }
                        R.id.txt_city -> {
                            (v as TextView).setTextColor(ResUtils.getColor(R.color.color_txt_black_select))
                        }
                        R.id.txt_area -> {
                            (v as TextView).setTextColor(ResUtils.getColor(R.color.color_txt_black_select))
                        }
                    }
                }
            }, R.id.txt_province, R.id.txt_city, R.id.txt_area)
            .onClickToDismiss(R.id.btnDismiss).bindData(object : Layer.DataBinder {
                override fun bindData(layer: Layer) {
                    // Missing views are tolerated here: a null RecyclerView skips the adapter, and
                    // null titles are stored and skipped by the safe call in onClick.
                    layer.getView<RecyclerView>(R.id.rv_province)?.adapter = areaAdapter
                    viewsTitle = arrayListOf<TextView?>()
                    viewsTitle.add(layer.getView<TextView>(R.id.txt_province))
                    viewsTitle.add(layer.getView<TextView>(R.id.txt_city))
                    viewsTitle.add(layer.getView<TextView>(R.id.txt_area))
                }
            }).show()
    }
}
