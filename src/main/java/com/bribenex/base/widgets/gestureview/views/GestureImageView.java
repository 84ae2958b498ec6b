/*
 * Passes every touch both to its GestureController and to the normal ImageView handling, so pinch
 * and pan work while a tap still clicks. The controller is reset on each new drawable and
 * re-applied on each size change. The position animator lives as long as the view.
 */
package com.bribenex.base.widgets.gestureview.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bribenex.base.widgets.gestureview.animation.ViewPositionAnimator;
import com.bribenex.base.widgets.gestureview.views.interfaces.AnimatorView;

/**
 * An ImageView whose picture can be zoomed and moved with the fingers (see
 * {@link GestureController}); a plain tap still reaches its click listener. It can be opened from
 * another view by a transition ({@link #getPositionAnimator()}).
 */
public class GestureImageView extends AppCompatImageView implements AnimatorView {

    private final GestureController controller;
    private final ViewPositionAnimator positionAnimator = new ViewPositionAnimator();

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = new GestureController(this);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public GestureController getController() {
        return controller;
    }

    @Override
    public ViewPositionAnimator getPositionAnimator() {
        return positionAnimator;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean zoomed = controller.onTouch(event);
        // Claiming ACTION_DOWN even when nothing else does makes Android deliver the rest of the
        // gesture to this view. Without it, a pinch that starts while the view is not clickable
        // and the controller declines would never reach the controller.
        return super.onTouchEvent(event) || zoomed
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check is needed because ImageView's constructor can set a drawable from the
        // layout's src before the controller field is assigned.
        if (controller != null) {
            controller.resetState();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.apply();
    }
}
