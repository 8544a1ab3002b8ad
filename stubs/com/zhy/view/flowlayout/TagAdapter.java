// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter): the tags of a TagFlowLayout and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    /** Set by the TagFlowLayout showing this adapter: rebuilds its tags. */
    Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The list changed: the layout showing this adapter makes its tags again, in the list's order. */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) mOnDataChanged.run();
    }
}
