package com.cj.frame.mylibrary.view.recylerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose vertical scrolling can be turned off (set its layout manager first: the
 * switch goes to its CofferGridLayoutManager), so it leaves the gestures to an outer list.
 */
public class CofferRecycleView extends RecyclerView {

    public CofferRecycleView(Context context) {
        super(context);
    }

    public CofferRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CofferRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        setNestedScrollingEnabled(canScrollVertically);
        if (getLayoutManager() instanceof CofferGridLayoutManager) {
            ((CofferGridLayoutManager) getLayoutManager()).setCanScrollVertically(canScrollVertically);
        }
    }
}
