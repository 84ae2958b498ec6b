/*
 * Lets transition code reach a view's ViewPositionAnimator without knowing the view's class.
 */
package com.bribenex.base.widgets.gestureview.views.interfaces;

import com.bribenex.base.widgets.gestureview.animation.ViewPositionAnimator;

/** A view that can be opened from (and closed into) another view by a position animation. */
public interface AnimatorView {
    ViewPositionAnimator getPositionAnimator();
}
