/*
 * Holds two zoom factors, both kept at 1 or above by their setters.
 */
package com.bribenex.base.widgets.gestureview.views;

/** The zoom limits of a {@link GestureController}. */
public class Settings {

    private float maxZoom = 2f;
    private float doubleTapZoom = 2f;

    /** The largest zoom a pinch may reach (1 = the picture fitted into the view). */
    public Settings setMaxZoom(float maxZoom) {
        this.maxZoom = Math.max(1f, maxZoom);
        return this;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /** The zoom a double tap goes to (a second double tap goes back to 1). */
    public Settings setDoubleTapZoom(float doubleTapZoom) {
        this.doubleTapZoom = Math.max(1f, doubleTapZoom);
        return this;
    }

    public float getDoubleTapZoom() {
        // The cap is applied at read time, so either setter may come first: double tap 3 with max
        // zoom 2 gives 2.
        return Math.min(doubleTapZoom, maxZoom);
    }
}
