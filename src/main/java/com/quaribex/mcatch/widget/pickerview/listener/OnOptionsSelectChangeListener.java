package com.quaribex.mcatch.widget.pickerview.listener;

/**
 * Called while the user turns a wheel of the options picker, with the item now in the middle.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
