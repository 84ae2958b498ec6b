package com.bribenex.base.widgets.gestureview.transition.tracker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Finds, in the list a transition starts from, the view and the position of an item id. */
public interface FromTracker<ID> {
    /** The item's view, or null when it is not on screen. */
    @Nullable
    View getViewById(@NonNull ID id);

    /** The item's position in the list. */
    int getPositionById(@NonNull ID id);
}
