/*
 * Holds the open and close state of a view and passes each change on. Only setState notifies
 * listeners; endLeaving resets to closed without any callback. toPosition defaults to 1 and is
 * kept for callers to read.
 */
package com.bribenex.base.widgets.gestureview.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of an opening / closing view: a position from 0 (closed, shown as the view it came
 * from) to {@link #getToPosition()} (fully open), and whether it is closing. Listeners hear every
 * change of the position.
 */
public class ViewPositionAnimator {

    /** Hears the position of an opening / closing view. */
    public interface PositionUpdateListener {
        /**
         * @param position       0 closed ... 1 open
         * @param isAnimatingOut true while the view is closing
         */
        void onPositionUpdate(float position, boolean isAnimatingOut);
    }

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    private final List<PositionUpdateListener> listeners = new ArrayList<>();
    private float position;
    /**
     * Stays 1 unless setToPosition changes it; nothing here clamps position to it.
     */
    private float toPosition = 1f;
    private boolean leaving;

    public void addPositionUpdateListener(PositionUpdateListener listener) {
        listeners.add(listener);
    }

    public void removePositionUpdateListener(PositionUpdateListener listener) {
        listeners.remove(listener);
    }

    public float getPosition() {
        return position;
    }

    /** The position of the fully open state. */
    public float getToPosition() {
        return toPosition;
    }

    public void setToPosition(float toPosition) {
        this.toPosition = toPosition;
    }

    public boolean isLeaving() {
        return leaving;
    }

    /** The close finished: the state is closed and no longer leaving (listeners heard that already). */
    public void endLeaving() {
        position = 0f;
        // No listener hears this reset. In ViewsTransitionAnimator, their last update was position
        // 0 with leaving true.
        leaving = false;
    }

    /** Sets the state and tells every listener. */
    public void setState(float position, boolean leaving) {
        this.position = position;
        this.leaving = leaving;
        // Iterating over a copy lets a callback add or remove listeners without a
        // ConcurrentModificationException.
        for (PositionUpdateListener l : new ArrayList<>(listeners)) {
            l.onPositionUpdate(position, leaving);
        }
    }
}
