/*
 * Serves both sides of a transition when item ids are positions, so subclasses only need to find
 * the view at a position.
 */
package com.bribenex.base.widgets.gestureview.transition.tracker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A tracker whose item ids are the positions themselves; only the view at a position is left to find. */
public abstract class SimpleTracker implements FromTracker<Integer>, ToTracker<Integer> {

    @Nullable
    @Override
    public View getViewById(@NonNull Integer id) {
        // Passed to both sides, it makes ViewsTransitionAnimator use the id as the page index.
        return getViewAt(id);
    }

    @Override
    public int getPositionById(@NonNull Integer id) {
        return id;
    }

    /** The view of the item at this position, or null. */
    @Nullable
    public abstract View getViewAt(int position);
}
