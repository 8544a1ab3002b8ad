// Stand-in for Android-PickerView 4.1.9's wheel item interface (com.contrarywind.interfaces.IPickerViewData):
// the text a picker shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
