/*
 * Stand-in for Android-PickerView's item interface (com.bigkoo.pickerview.model.IPickerViewData):
 * an option that gives the text a picker shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
