// Replacement for SmartRefreshLayout 1.x: pull-down refresh over its content; with two or more children the first is the header.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private int mOffset;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh as if pulled; false (and no call) when disabled or already refreshing. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        // The header jumps straight open and the callback comes on the next main-thread turn,
        // whereas the library first animates the header open.
        setOffset(headerHeight());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header closes at once with no animation, whereas the library's finishRefresh waits a
        // short delay and animates the header back.
        mRefreshing = false;
        setOffset(0);
        return this;
    }

    private void notifyRefresh() {
        if (mRefreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private View header() {
        // With a single child there is no header here, so the pull threshold falls to the touch
        // slop; the library then adds its default header.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View content() {
        // The last child is taken as the content even when there are three children, whereas the
        // library treats a third child as the footer.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int headerHeight() {
        View header = header();
        int h = header == null ? 0 : header.getMeasuredHeight();
        if (h == 0 && header != null && header.getLayoutParams() != null) {
            h = Math.max(0, header.getLayoutParams().height);
        }
        return h;
    }

    private void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        int t = getPaddingTop();
        View header = header();
        View content = content();
        if (content != null) {
            content.layout(l, t + mOffset, l + content.getMeasuredWidth(), t + mOffset + content.getMeasuredHeight());
        }
        if (header != null) {
            int h = header.getMeasuredHeight();
            header.layout(l, t + mOffset - h, l + header.getMeasuredWidth(), t + mOffset);
        }
    }

    private boolean canPull() {
        View content = content();
        return mEnableRefresh && !mRefreshing && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The offset is half the finger's travel: a 300 px drag moves the content 150
                    // px, capped at three header heights or half the layout. The library instead
                    // damps the pull nonlinearly and caps it at 2.5 header heights by default.
                    int pulled = (int) ((ev.getY() - mDownY) / 2);
                    setOffset(Math.max(0, Math.min(pulled, Math.max(headerHeight() * 3, getHeight() / 2))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int threshold = Math.max(headerHeight(), mTouchSlop);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= threshold && canPull()) {
                        mRefreshing = true;
                        setOffset(headerHeight());
                        notifyRefresh();
                    } else {
                        setOffset(mRefreshing ? headerHeight() : 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
