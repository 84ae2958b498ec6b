/*
 * Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget.OnRangeChangedListener), not served by
 * any registry. Written from this app's calls, not from the library's source.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    /** The left or right value changed; isFromUser is false when setProgress/setRange moved it. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
