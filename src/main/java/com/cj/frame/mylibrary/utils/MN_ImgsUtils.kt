package com.cj.frame.mylibrary.utils

import android.content.Context
import f.f.a.a.f.b_2
import f.q.a.c_2

object MN_ImgsUtils{
    /**
     * photoList and position are passed unchanged into the builder chain.
     */
    fun show(mContext: Context, photoList: ArrayList<String>, position: Int) {
        c_2.J(mContext)
                .k(position)
                .p(b_2())
                .q(photoList)
                .G()
    }
}
