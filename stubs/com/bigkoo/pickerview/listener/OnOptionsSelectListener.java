// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview.listener.OnOptionsSelectListener): confirm of an
// option picker with the chosen index of each column.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
