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
import o.a.a.d_2
import o.a.a.h_2
import per.goweii.anylayer.DragLayout

object SelectionAreaDialog {

    /**
     * Built once on first access and shared by every later show, so its items carry over between
     * dialogs; it starts with four bare Any() items.
     */
    val areaAdapter: AreaAdapter by lazy {
        val mAreaAdapter = AreaAdapter(mutableListOf<Any>(Any(),Any(),Any(),Any()))
        mAreaAdapter
    }

    /**
     * Reassigned in bindData on each show, so it holds the latest dialog's titles; a click handled
     * before any bind throws UninitializedPropertyAccessException.
     */
    lateinit var viewsTitle : MutableList<TextView?>
    fun show(context: Context) {
        d_2.b(context).u0(R.layout.dialog_select_area).m0().w0(DragLayout.c_2.Bottom)
            .F0(Gravity.BOTTOM).q0(true).g0(0.05f).j0(Color.parseColor("#33000000"))
            .u(object : h_2.i_2 {
                override fun onClick(layer: h_2, v: View) {
                    // All three titles go back to the normal colour first, so only the tapped one
                    // ends up highlighted.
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
            .w(R.id.btnDismiss).e(object : h_2.g_2 {
                override fun bindData(layer: h_2) {
                    layer.p<RecyclerView>(R.id.rv_province)?.adapter = areaAdapter
                    viewsTitle = arrayListOf<TextView?>()
                    viewsTitle.add(layer.p<TextView>(R.id.txt_province))
                    viewsTitle.add(layer.p<TextView>(R.id.txt_city))
                    viewsTitle.add(layer.p<TextView>(R.id.txt_area))
                }
            }).L()
    }
}
