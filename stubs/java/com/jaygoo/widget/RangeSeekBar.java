/*
 * Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget.RangeSeekBar), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A horizontal bar with two thumbs that pick a range [left, right] inside [min, max]. Dragging a
 * thumb reports onStartTrackingTouch, onRangeChanged(isFromUser = true) while it moves, and
 * onStopTrackingTouch. Layout attributes: app:rsb_min, app:rsb_max (floats),
 * app:rsb_progress_color, app:rsb_progress_default_color (colours).
 */
public class RangeSeekBar extends View {

    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;

    private int progressColor = 0xFF4C7BFF;
    private int defaultColor = 0xFFD7D7D7;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            // Only these four attributes are read, matched by name alone whatever their namespace;
            // every other attribute of the library's RangeSeekBar is ignored here.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("rsb_min".equals(name)) {
                    minValue = attrs.getAttributeFloatValue(i, minValue);
                } else if ("rsb_max".equals(name)) {
                    maxValue = attrs.getAttributeFloatValue(i, maxValue);
                } else if ("rsb_progress_color".equals(name)) {
                    progressColor = colorOf(attrs, i, progressColor);
                } else if ("rsb_progress_default_color".equals(name)) {
                    defaultColor = colorOf(attrs, i, defaultColor);
                }
            }
        }
        if (maxValue <= minValue) {
            maxValue = minValue + 1;
        }
        leftValue = minValue;
        rightValue = maxValue;
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(1 * density);
        thumbBorderPaint.setColor(0xFFBBBBBB);
    }

    private int colorOf(AttributeSet attrs, int index, int fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return getResources().getColor(res, getContext().getTheme());
        }
        return attrs.getAttributeIntValue(index, fallback);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds; the current values are kept inside them. */
    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min: " + min + " >= " + max);
        }
        minValue = min;
        maxValue = max;
        setValues(leftValue, rightValue, false);
    }

    /** Moves both thumbs (clamped to the range, left never past right). */
    public void setProgress(float leftValue, float rightValue) {
        setValues(leftValue, rightValue, false);
    }

    private void setValues(float left, float right, boolean fromUser) {
        left = clamp(left);
        right = clamp(right);
        if (left > right) {
            float t = left;
            left = right;
            right = t;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius() + density;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius() - density;
    }

    private float xOf(float value) {
        float ratio = (value - minValue) / (maxValue - minValue);
        return trackStart() + ratio * (trackEnd() - trackStart());
    }

    private float valueAt(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) {
            return minValue;
        }
        return clamp(minValue + (x - trackStart()) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (2 * thumbRadius() + 4 * density) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    /**
     * Draws only a track, the range between the thumbs and two plain circles, unlike the library,
     * which can also draw thumb drawables, tick marks and value indicators.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        trackPaint.setColor(defaultColor);
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, trackPaint);
        float lx = xOf(leftValue);
        float rx = xOf(rightValue);
        trackPaint.setColor(progressColor);
        canvas.drawLine(lx, cy, rx, cy, trackPaint);
        for (float x : new float[]{lx, rx}) {
            canvas.drawCircle(x, cy, thumbRadius(), thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius(), thumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dl = Math.abs(x - xOf(leftValue));
                float dr = Math.abs(x - xOf(rightValue));
                // equal distances (thumbs on top of each other): take the one that can still move that way
                boolean left = dl < dr || (dl == dr && x < xOf(leftValue)) || (dl == dr && rightValue >= maxValue);
                draggingLeft = left;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, left);
                }
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    moveThumb(x);
                    boolean left = draggingLeft;
                    draggingLeft = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, left);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = valueAt(x);
        if (draggingLeft) {
            setValues(Math.min(value, rightValue), rightValue, true);
        } else {
            setValues(leftValue, Math.max(value, leftValue), true);
        }
    }
}
