/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), not
 * served by any registry. Written from this app's calls, not from the library's source.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view (its first child that is not a ClassicsHeader/ClassicsFooter) with a
 * header line above it and a footer line below it. Pulling the content down past the header's
 * height and letting go refreshes (OnRefreshListener.onRefresh); pulling it up past the footer's
 * height loads more (OnLoadMoreListener.onLoadMore), and so does scrolling a RecyclerView inside
 * the content to its end. Each stays busy until the caller's finishRefresh/finishLoadMore.
 * Refresh is on and load-more off until set; layout attributes app:srlEnableRefresh,
 * app:srlEnableLoadMore and app:srlEnableAutoLoadMore set them too.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private enum State { None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading }

    private static final int ANIMATION_MS = 250;

    private View mHeader;
    private View mFooter;
    private View mContent;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private State mState = State.None;
    private float mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private View mTouchTarget;
    private RecyclerView mWatchedList;

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore(false);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                // Only these three srl attributes are read in this stub, matched by bare name in
                // any namespace; the library reads its attributes through its styleable and
                // supports many more, such as srlPrimaryColor and srlEnablePureScrollMode.
                if ("srlEnableRefresh".equals(name)) {
                    mEnableRefresh = attrs.getAttributeBooleanValue(i, mEnableRefresh);
                } else if ("srlEnableLoadMore".equals(name)) {
                    mEnableLoadMore = attrs.getAttributeBooleanValue(i, mEnableLoadMore);
                } else if ("srlEnableAutoLoadMore".equals(name)) {
                    mEnableAutoLoadMore = attrs.getAttributeBooleanValue(i, mEnableAutoLoadMore);
                }
            }
        }
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter) && mContent == null) {
            mContent = child;
        }
    }

    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only ClassicsHeader and ClassicsFooter count as header and footer in this stub, so
            // any other header view becomes the content; the library accepts any view that
            // implements its RefreshHeader or RefreshFooter interface.
            if (child instanceof ClassicsHeader && mHeader == null) {
                mHeader = child;
            } else if (child instanceof ClassicsFooter && mFooter == null) {
                mFooter = child;
            } else if (mContent == null || mContent.getParent() != this) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null || mFooter == null) {
            findParts();
        }
        watchList();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mAutoLoadMore);
            mWatchedList = null;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Follows the scrolling of the first RecyclerView in the content, for auto load-more. */
    private void watchList() {
        RecyclerView list = mContent == null ? null : findRecyclerView(mContent);
        if (list != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mAutoLoadMore);
            }
            mWatchedList = list;
            if (list != null) {
                list.addOnScrollListener(mAutoLoadMore);
            }
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int lineWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int lineHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) {
            mHeader.measure(lineWidth, lineHeight);
        }
        if (mFooter != null) {
            mFooter.measure(lineWidth, lineHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            int bottom = getHeight() - getPaddingBottom();
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
        applySpinner();
        watchList();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This stub moves the content only by intercepting touches and takes no part in nested
        // scrolling, unlike the library, which implements NestedScrollingParent.
        if (!isEnabled() || mContent == null || mState == State.Refreshing || mState == State.Loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mTouchTarget = findScrollTarget(mContent, ev.getX() - mContent.getLeft(), ev.getY() - mContent.getTop());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mEnableRefresh && !canScroll(-1)) {
                        mDragging = true;
                    } else if (dy < 0 && mEnableLoadMore && !canScroll(1)) {
                        mDragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == State.Refreshing || mState == State.Loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                float offset = (ev.getY() - mDownY) * 0.5f;
                if (offset > 0 && mEnableRefresh) {
                    moveTo(offset);
                    setState(offset >= headerHeight() ? State.ReleaseToRefresh : State.PullDownToRefresh);
                } else if (offset < 0 && mEnableLoadMore) {
                    moveTo(offset);
                    setState(-offset >= footerHeight() && !mNoMoreData ? State.ReleaseToLoad : State.PullUpToLoad);
                } else {
                    moveTo(0);
                    setState(State.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == State.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == State.ReleaseToLoad) {
                    startLoadMore(true);
                } else {
                    setState(State.None);
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canScroll(int direction) {
        View target = mTouchTarget != null ? mTouchTarget : mContent;
        return target != null && target.canScrollVertically(direction);
    }

    /** The innermost scrolling view under the point (content coordinates), or null. */
    private static View findScrollTarget(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x - child.getLeft() - child.getTranslationX() + group.getScrollX();
                float cy = y - child.getTop() - child.getTranslationY() + group.getScrollY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View inner = findScrollTarget(child, cx, cy);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        return null;
    }

    // ------------------------------------------------------------------ states

    private int headerHeight() {
        return mHeader == null || mHeader.getMeasuredHeight() == 0
                ? (int) (60 * getResources().getDisplayMetrics().density) : mHeader.getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooter == null || mFooter.getMeasuredHeight() == 0
                ? (int) (60 * getResources().getDisplayMetrics().density) : mFooter.getMeasuredHeight();
    }

    private void setState(State state) {
        mState = state;
        updateTexts();
    }

    private void updateTexts() {
        if (mHeader instanceof TextView) {
            String text;
            switch (mState) {
                case ReleaseToRefresh:
                    text = "Release to refresh";
                    break;
                case Refreshing:
                    text = "Refreshing...";
                    break;
                default:
                    text = "Pull down to refresh";
                    break;
            }
            ((TextView) mHeader).setText(text);
        }
        if (mFooter instanceof TextView) {
            String text;
            if (mNoMoreData) {
                text = "No more data";
            } else if (mState == State.ReleaseToLoad) {
                text = "Release to load more";
            } else if (mState == State.Loading) {
                text = "Loading...";
            } else {
                text = "Pull up to load more";
            }
            ((TextView) mFooter).setText(text);
        }
    }

    private void startRefresh() {
        setState(State.Refreshing);
        animateTo(headerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** Loads more unless off, already busy or out of data; byPull keeps the footer shown. */
    private void startLoadMore(boolean byPull) {
        if (!mEnableLoadMore || mNoMoreData || mState == State.Refreshing || mState == State.Loading) {
            if (byPull) {
                setState(State.None);
                animateTo(0);
            }
            return;
        }
        setState(State.Loading);
        animateTo(-footerHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void moveTo(float spinner) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mSpinner = spinner;
        applySpinner();
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinner = (Float) animation.getAnimatedValue();
                applySpinner();
            }
        });
        mAnimator.start();
    }

    private void applySpinner() {
        if (mContent != null) {
            mContent.setTranslationY(mSpinner);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(Math.max(0, mSpinner));
        }
        if (mFooter != null) {
            mFooter.setTranslationY(Math.min(0, mSpinner));
        }
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == State.Refreshing || mState == State.Loading) {
            return false;
        }
        // as if pulled: the refresh starts once the current message (e.g. a view setup) is done
        setState(State.Refreshing);
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == State.Refreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Here success only decides whether no-more-data is cleared, and the header closes at
        // once; the library's ClassicsHeader first shows a finished or failed text for a moment.
        if (mState == State.Refreshing || mState == State.PullDownToRefresh || mState == State.ReleaseToRefresh) {
            setState(State.None);
        }
        if (success) {
            // page one is reloaded: there may be more to load again
            mNoMoreData = false;
            updateTexts();
        }
        if (mState == State.None && !mDragging) {
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // success is ignored in this stub, while the library's ClassicsFooter shows a failed text
        // when it is false.
        if (mState == State.Loading || mState == State.PullUpToLoad || mState == State.ReleaseToLoad) {
            setState(State.None);
        }
        if (mState == State.None && !mDragging) {
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                finishLoadMore(success);
                setNoMoreData(noMoreData);
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        updateTexts();
        return this;
    }
}
