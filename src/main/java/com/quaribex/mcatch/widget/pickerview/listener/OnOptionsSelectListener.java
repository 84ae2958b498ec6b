package com.quaribex.mcatch.widget.pickerview.listener;

import android.view.View;

/**
 * Called when the user confirms the options picker ("Done"). The indexes are those of the
 * chosen item in each wheel (the second and third are 0 for a single-wheel picker); [v] is the
 * button that confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
