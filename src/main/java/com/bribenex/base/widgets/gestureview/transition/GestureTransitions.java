/*
 * Wires a list-to-pager transition in two calls. from keeps the RecyclerView and its tracker, and
 * into adds the pager side and creates the ViewsTransitionAnimator. The shared ID parameter makes
 * both trackers use the same id type.
 */
package com.bribenex.base.widgets.gestureview.transition;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribenex.base.widgets.gestureview.transition.tracker.FromTracker;
import com.bribenex.base.widgets.gestureview.transition.tracker.ToTracker;

/**
 * Builds a transition between the items of a list and the pages of a full-screen pager:
 * {@code GestureTransitions.from(list, fromTracker).into(pager, toTracker)}.
 */
public final class GestureTransitions<ID> {

    private final RecyclerView fromList;
    private final FromTracker<ID> fromTracker;

    /**
     * Private, so instances come only from from().
     */
    private GestureTransitions(RecyclerView fromList, FromTracker<ID> fromTracker) {
        this.fromList = fromList;
        this.fromTracker = fromTracker;
    }

    public static <ID> GestureTransitions<ID> from(@NonNull RecyclerView list, @NonNull FromTracker<ID> tracker) {
        return new GestureTransitions<>(list, tracker);
    }

    public ViewsTransitionAnimator<ID> into(@NonNull ViewPager pager, @NonNull ToTracker<ID> tracker) {
        // Each call makes a new animator with its own state.
        return new ViewsTransitionAnimator<>(fromList, fromTracker, pager, tracker);
    }
}
