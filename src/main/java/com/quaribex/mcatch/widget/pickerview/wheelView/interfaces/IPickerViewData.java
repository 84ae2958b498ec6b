/*
 * Lets any model be an option on a picker wheel by giving its own label.
 */
package com.quaribex.mcatch.widget.pickerview.wheelView.interfaces;

/**
 * An item of an options picker: the text the wheel shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
