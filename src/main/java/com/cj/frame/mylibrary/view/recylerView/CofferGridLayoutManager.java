package com.cj.frame.mylibrary.view.recylerView;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose vertical scrolling can be turned off, for a grid that sits inside
 * another scrolling list.
 */
public class CofferGridLayoutManager extends GridLayoutManager {
    private boolean canScrollVertically = true;

    public CofferGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }
}
