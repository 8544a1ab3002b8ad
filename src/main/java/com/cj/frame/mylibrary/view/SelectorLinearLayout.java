package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose on/off state is its selected state, so selector backgrounds and text
 * colours of it and its children follow that state.
 */
public class SelectorLinearLayout extends LinearLayout {

    public SelectorLinearLayout(Context context) {
        super(context);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmStateView(boolean on) {
        setSelected(on);
    }
}
