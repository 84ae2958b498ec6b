/*
 * Keeps zoom and pan for an ImageView and turns them into an image matrix. onTouch feeds a
 * ScaleGestureDetector for pinches and a GestureDetector for double taps and drags; each changes
 * zoom or pan and then calls apply. apply rebuilds the matrix from the fitted scale and clamps the
 * pan. When a pager is set, the parent is told not to intercept touches while the picture is
 * zoomed or more than one finger is down.
 */
package com.bribenex.base.widgets.gestureview.views;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

/**
 * Pinch zoom, double-tap zoom and panning of the picture of an ImageView. The picture is fitted
 * into the view (zoom 1) and may be zoomed up to {@link Settings#getMaxZoom()}; a zoomed picture
 * is moved by dragging. Inside a ViewPager (see {@link #enableScrollInViewPager}) the pager keeps
 * its page swipes while the picture is not zoomed, and leaves the drags to the picture while it is.
 */
public class GestureController {

    private final ImageView view;
    private final Settings settings = new Settings();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ViewPager viewPager;

    /**
     * 1 is the fitted size; zoomBy keeps the value between 1 and the settings' max.
     */
    private float zoom = 1f;
    /**
     * Offsets in view pixels from the centred picture; apply clamps them.
     */
    private float panX;
    private float panY;

    GestureController(ImageView view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above fit goes back to 1, otherwise to the double-tap zoom. It
                // is passed as a factor so the tapped point stays in place.
                float target = zoom > 1f ? 1f : settings.getDoubleTapZoom();
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom <= 1f) {
                    return false;
                }
                // Distances are the previous position minus the current one, so subtracting them
                // moves the picture with the finger.
                panX -= distanceX;
                panY -= distanceY;
                apply();
                return true;
            }
        });
    }

    public Settings getSettings() {
        return settings;
    }

    /** The picture sits in a page of this pager. */
    public void enableScrollInViewPager(ViewPager pager) {
        this.viewPager = pager;
    }

    public float getZoom() {
        return zoom;
    }

    /** Back to the fitted picture. */
    public void resetState() {
        zoom = 1f;
        panX = 0;
        panY = 0;
        apply();
    }

    /** Feeds a touch of the view; true when the touch zoomed or moved the picture. */
    boolean onTouch(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (viewPager != null && view.getParent() != null) {
            // Recomputed on every event, so the pager gets its swipes back once the picture is at
            // zoom 1 with one finger down.
            view.getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
        }
        // A double tap back to zoom 1 returns false, since no pinch is running then.
        return handled && (zoom > 1f || scaleDetector.isInProgress());
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(settings.getMaxZoom(), zoom * factor));
        // For example, zoom 2, factor 3 and max 4 give newZoom 4 and applied 2, the factor the pan
        // must use.
        float applied = newZoom / zoom;
        // Keeps the point under the focus where it is: pan' = focus - (focus - center - pan) * f - center.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        // For example, width 1000, focus 700, pan 0 and applied 2 give panX = 200 - 200 * 2 =
        // -200, which keeps that point at 700; apply clamps it next.
        panX = focusX - cx - (focusX - cx - panX) * applied;
        panY = focusY - cy - (focusY - cy - panY) * applied;
        zoom = newZoom;
        apply();
    }

    /** Shows the picture fitted, zoomed by {@link #zoom} around the view's centre and moved by the pan. */
    void apply() {
        Drawable d = view.getDrawable();
        int vw = view.getWidth();
        int vh = view.getHeight();
        // Until then the old matrix stays, and zoom and pan wait unclamped for the next call.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // For example, a 2000x1000 picture in a 1000x1000 view gives fit 0.5, as FIT_CENTER would.
        float fit = Math.min(vw / dw, vh / dh);
        float scale = fit * zoom;
        // The pan may not move the picture's edge inside the view.
        float maxPanX = Math.max(0, (dw * scale - vw) / 2f);
        float maxPanY = Math.max(0, (dh * scale - vh) / 2f);
        panX = Math.max(-maxPanX, Math.min(maxPanX, panX));
        panY = Math.max(-maxPanY, Math.min(maxPanY, panY));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // With vw 1000, dw 2000 and scale 1, the x offset is -500 + panX, with panX within
        // -500..500.
        m.postTranslate((vw - dw * scale) / 2f + panX, (vh - dh * scale) / 2f + panY);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(m);
    }
}
