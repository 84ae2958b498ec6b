package com.bribenex.base.widgets.gestureview.transition.tracker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Finds, in the pager a transition opens, the view of an item id. */
public interface ToTracker<ID> {
    /** The item's view, or null when its page is not made yet. */
    @Nullable
    View getViewById(@NonNull ID id);
}
