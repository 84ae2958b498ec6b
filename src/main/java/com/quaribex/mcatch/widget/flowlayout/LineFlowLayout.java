/*
 * Limits a flow layout's measured height to a set number of lines, reading heightLines and width
 * as the parent's measure pass leaves them. Only the first mDisplayCount line heights plus
 * vertical padding are summed. The count comes from the LineFlowLayout styleable (default 2) or
 * from setDisplayCount. After each measure, an optional listener receives the full line count.
 */
package com.quaribex.mcatch.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.quaribex.mcatch.R;

/**
 * 超过指定行数不显示, 超出部分折叠
 */
public class LineFlowLayout extends FlowLayout {
	private static final int DEFAULT_COUNT = 2;
	private int mDisplayCount;
	private OnMeasuredListener mOnMeasuredListener;

	public void setOnMeasuredListener(OnMeasuredListener onMeasuredListener) {
		mOnMeasuredListener = onMeasuredListener;
	}

	public LineFlowLayout(Context context) {
		super(context);
	}

	public LineFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initArgus(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineFlowLayout);
		// Index 0 is the first attribute of the LineFlowLayout styleable; when it is unset, two
		// lines are shown.
		mDisplayCount = typedArray.getInt(0, DEFAULT_COUNT);
		typedArray.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Drops the parent's total so only shown lines count: line heights 40, 40, 40 with a count
		// of 2 and padding 8 + 8 give 96.
		totalHeight = 0;
		int temp = Math.min(heightLines.size(), mDisplayCount);
		for (int i = 0; i < temp; i++) {
			totalHeight = (int) (totalHeight + heightLines.get(i).floatValue());
		}
		totalHeight += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, totalHeight);
		if (mOnMeasuredListener != null) {
			// Passes every line, hidden ones included, so the listener can compare it with
			// getDisplayCount.
			mOnMeasuredListener.onMeasured(heightLines.size());
		}
	}

	public void setDisplayCount(int count) {
		mDisplayCount = count;
		// The height is counted in onMeasure, so a new count needs a new measure.
		requestLayout();
		postInvalidate();
	}

	public int getDisplayCount() {
		return mDisplayCount;
	}

	public int getLinesCount() {
		return heightLines.size();
	}

	public static interface OnMeasuredListener {
		public void onMeasured(int linesCount);
	}
}
