package com.quaribex.mcatch.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaribex.mcatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags (made by a {@link FlowAdapter}) out left to right, starting a new line when a tag
 * does not fit. An arrow at the right end of the first line shows that there is more than one line
 * (subclasses such as {@link LineFlowLayout} fold the extra lines away; the arrow's rotation is the
 * caller's to set). After measuring, {@link #heightLines} holds the height of every line,
 * {@link #totalHeight} the height of all lines with the padding, {@link #width} the width.
 */
public class FlowLayout extends ViewGroup implements FlowNotification {

    protected final List<Float> heightLines = new ArrayList<>();
    protected int totalHeight;
    protected int width;

    private final ImageView arrowImage;
    private FlowAdapter<?> adapter;
    /** The line of each tag (in child order, arrow excluded) from the last measure. */
    private final List<int[]> positions = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initArgus(context, attrs);
        arrowImage = new ImageView(context);
        arrowImage.setImageResource(R.mipmap.icon_downarrow);
        arrowImage.setVisibility(GONE);
        addView(arrowImage, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Reads the layout's own attributes; nothing here. */
    public void initArgus(Context context, AttributeSet attrs) {
    }

    public ImageView getArrowImage() {
        return arrowImage;
    }

    public FlowAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        onChange();
    }

    /** Builds the tags again from the adapter. */
    @Override
    public void onChange() {
        removeAllViews();
        addView(arrowImage);
        if (adapter != null) {
            fill(adapter);
        }
        requestLayout();
        invalidate();
    }

    private <T> void fill(FlowAdapter<T> a) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < a.getCount(); i++) {
            View tag = inflater.inflate(a.generateLayout(i), this, false);
            a.getView(a.getItem(i), tag);
            addView(tag);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        measureChild(arrowImage, widthMeasureSpec, heightMeasureSpec);
        int arrowWidth = arrowImage.getMeasuredWidth();

        heightLines.clear();
        positions.clear();
        int line = 0;
        int x = 0;
        float lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == arrowImage || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first line keeps room for the arrow.
            int room = line == 0 ? available - arrowWidth : available;
            if (x > 0 && x + w > room) {
                heightLines.add(lineHeight);
                line++;
                x = 0;
                lineHeight = 0;
            }
            positions.add(new int[]{i, line, x});
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        if (x > 0) {
            heightLines.add(lineHeight);
        }
        arrowImage.setVisibility(heightLines.size() > 1 ? VISIBLE : INVISIBLE);
        totalHeight = getPaddingTop() + getPaddingBottom();
        for (Float h : heightLines) {
            totalHeight += h.intValue();
        }
        setMeasuredDimension(width, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] lineTops = new int[heightLines.size() + 1];
        lineTops[0] = getPaddingTop();
        for (int i = 0; i < heightLines.size(); i++) {
            lineTops[i + 1] = lineTops[i] + heightLines.get(i).intValue();
        }
        for (int[] p : positions) {
            View child = getChildAt(p[0]);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + p[2] + lp.leftMargin;
            int top = lineTops[p[1]] + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int aw = arrowImage.getMeasuredWidth();
        int ah = arrowImage.getMeasuredHeight();
        int firstLine = heightLines.isEmpty() ? ah : heightLines.get(0).intValue();
        int arrowLeft = getWidth() - getPaddingRight() - aw;
        int arrowTop = getPaddingTop() + (firstLine - ah) / 2;
        arrowImage.layout(arrowLeft, arrowTop, arrowLeft + aw, arrowTop + ah);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
