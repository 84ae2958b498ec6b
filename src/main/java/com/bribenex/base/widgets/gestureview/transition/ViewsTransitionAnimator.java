/*
 * Runs the open and close of a list item's page as one float driven by a ValueAnimator. enter
 * records the id, jumps the pager to the item's page and animates toward 1; exit animates toward 0
 * with leaving set. Each step goes through update, which sets the page's own AnimatorView first,
 * if there is one, and then the shared state whose listeners the caller registered. finish clears
 * the id and resets the state only after a close.
 */
package com.bribenex.base.widgets.gestureview.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribenex.base.widgets.gestureview.animation.ViewPositionAnimator;
import com.bribenex.base.widgets.gestureview.transition.tracker.FromTracker;
import com.bribenex.base.widgets.gestureview.transition.tracker.ToTracker;
import com.bribenex.base.widgets.gestureview.views.interfaces.AnimatorView;

/**
 * Opens an item of a list in a full-screen pager ({@link #enter}) and closes it again
 * ({@link #exit}). The state is a position from 0 (closed) to 1 (open) that the listeners hear at
 * every step, with whether it is closing; the caller fades its background and pager by it. The
 * pager goes to the item's page: the tracker's position when the "to" tracker also knows
 * positions, else the id itself when it is a number. {@link #getFromView()} is the item's view in
 * the list (null when it is scrolled away), {@link #getToView()} its page's view.
 */
public class ViewsTransitionAnimator<ID> {

    /**
     * A run started midway, such as a close from 0.4, still takes the full duration.
     */
    private static final long DURATION_MS = 250;

    private final FromTracker<ID> fromTracker;
    private final ViewPager pager;
    private final ToTracker<ID> toTracker;
    private final ViewPositionAnimator state = new ViewPositionAnimator();
    private ValueAnimator running;
    /**
     * Set by enter and cleared when a close finishes; exit does nothing while it is null.
     */
    private ID requestedId;

    ViewsTransitionAnimator(RecyclerView fromList, FromTracker<ID> fromTracker, ViewPager pager, ToTracker<ID> toTracker) {
        this.fromTracker = fromTracker;
        this.pager = pager;
        this.toTracker = toTracker;
    }

    public void addPositionUpdateListener(@NonNull ViewPositionAnimator.PositionUpdateListener listener) {
        state.addPositionUpdateListener(listener);
    }

    /** Opens the item with this id. */
    public void enter(@NonNull ID id, boolean withAnimation) {
        requestedId = id;
        int page = pagePosition(id);
        // An unknown id, or one past the adapter's count, leaves the pager where it is; false
        // jumps without scrolling.
        if (page >= 0 && pager.getAdapter() != null && page < pager.getAdapter().getCount()) {
            pager.setCurrentItem(page, false);
        }
        animateTo(1f, false, withAnimation);
    }

    /** Closes the open item; listeners hear position 0 with "closing" at the end. */
    public void exit(boolean withAnimation) {
        if (requestedId == null) {
            return;
        }
        animateTo(0f, true, withAnimation);
    }

    public boolean isLeaving() {
        return state.isLeaving();
    }

    /** The open item's view in the list, null when none is open or it is not on screen. */
    @Nullable
    public View getFromView() {
        return requestedId == null ? null : fromTracker.getViewById(requestedId);
    }

    /** The open item's page view when it can animate, else null. */
    public AnimatorView getToView() {
        if (requestedId == null) {
            return null;
        }
        View v = toTracker.getViewById(requestedId);
        return v instanceof AnimatorView ? (AnimatorView) v : null;
    }

    @SuppressWarnings("unchecked")
    private int pagePosition(ID id) {
        // A to tracker that is also a FromTracker, such as SimpleTracker, maps the id itself.
        // Otherwise a numeric id is the page, so Long 3 gives page 3, and any other id gives -1.
        if (toTracker instanceof FromTracker) {
            return ((FromTracker<ID>) toTracker).getPositionById(id);
        }
        return id instanceof Number ? ((Number) id).intValue() : -1;
    }

    private void animateTo(float target, boolean leaving, boolean withAnimation) {
        if (running != null) {
            // Removing listeners before cancel keeps the old run's onAnimationEnd from calling
            // finish, which would clear requestedId during a new enter.
            running.removeAllListeners();
            running.cancel();
            running = null;
        }
        // Starting from the current position lets a reversal continue, so exit at 0.6 runs from
        // 0.6 to 0.
        float start = state.getPosition();
        // Without animation, listeners still get one update and a close still finishes.
        if (!withAnimation || start == target) {
            update(target, leaving);
            finish(leaving);
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(start, target);
        a.setDuration(DURATION_MS);
        a.addUpdateListener(animation -> update((Float) animation.getAnimatedValue(), leaving));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = null;
                update(target, leaving);
                finish(leaving);
            }
        });
        running = a;
        a.start();
    }

    private void update(float position, boolean leaving) {
        // The page is looked up on every step, so a page made during the run joins in from then
        // on.
        AnimatorView to = getToView();
        if (to != null) {
            to.getPositionAnimator().setState(position, leaving);
        }
        state.setState(position, leaving);
    }

    private void finish(boolean leaving) {
        if (leaving) {
            requestedId = null;
            state.endLeaving();
        }
    }
}
