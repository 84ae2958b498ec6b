/*
 * Stand-in for BlurKit (io.alterac.blurkit.BlurLayout), not served by any registry. Written from
 * this app's calls, not from the library's source.
 */
package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows, behind its own children, a blurred copy of what the window draws
 * under it. While attached it renews that copy a few times a second; {@link #pauseBlur()} stops
 * the renewing (the last copy stays), {@link #startBlur()} resumes it. Layout attributes:
 * app:blk_blurRadius (int, pixels of the scaled-down copy), app:blk_downscaleFactor (float, 0..1),
 * app:blk_fps (int).
 */
public class BlurLayout extends FrameLayout {

    private int blurRadius = 8;
    private float downscaleFactor = 0.12f;
    private int fps = 30;

    private boolean running;
    private boolean capturing;
    private Bitmap blurred;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            updateBlur();
            if (fps > 0) {
                postDelayed(this, 1000L / fps);
            }
        }
    };

    public BlurLayout(Context context) {
        this(context, null);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("blk_blurRadius".equals(name)) {
                    blurRadius = Math.max(0, attrs.getAttributeIntValue(i, blurRadius));
                } else if ("blk_downscaleFactor".equals(name)) {
                    float f = attrs.getAttributeFloatValue(i, downscaleFactor);
                    if (f > 0f && f <= 1f) {
                        downscaleFactor = f;
                    }
                } else if ("blk_fps".equals(name)) {
                    fps = Math.max(0, attrs.getAttributeIntValue(i, fps));
                }
            }
        }
    }

    /** Starts (again) renewing the blurred copy. */
    public void startBlur() {
        if (running) {
            return;
        }
        running = true;
        removeCallbacks(frame);
        post(frame);
    }

    /** Stops renewing the blurred copy; the last one stays shown. */
    public void pauseBlur() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBlur();
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseBlur();
        super.onDetachedFromWindow();
    }

    /** Draws the window under this view into a small bitmap and blurs it. */
    private void updateBlur() {
        int width = getWidth();
        int height = getHeight();
        View root = getRootView();
        if (width == 0 || height == 0 || root == null || root == this || getVisibility() != VISIBLE) {
            return;
        }
        int w = Math.max(1, Math.round(width * downscaleFactor));
        int h = Math.max(1, Math.round(height * downscaleFactor));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] own = new int[2];
        int[] rootAt = new int[2];
        getLocationInWindow(own);
        root.getLocationInWindow(rootAt);
        canvas.scale(w / (float) width, h / (float) height);
        canvas.translate(rootAt[0] - own[0], rootAt[1] - own[1]);
        capturing = true;
        try {
            root.draw(canvas);
        } catch (RuntimeException e) {
            return;
        } finally {
            capturing = false;
        }
        // The library blurs with RenderScript's Gaussian blur intrinsic; this stub averages a
        // square window in plain Java, so the same radius gives a different look.
        boxBlur(bitmap, blurRadius);
        blurred = bitmap;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            return; // this view is not part of what it blurs
        }
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (capturing) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurred != null) {
            src.set(0, 0, blurred.getWidth(), blurred.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, src, dst, null);
        }
    }

    /** Two passes (rows, then columns) of a box blur of the given radius. */
    static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blurPass(pixels, out, w, h, radius, true);
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean rows) {
        int lines = rows ? h : w;
        int length = rows ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int p = rows ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xFF;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int index = rows ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
