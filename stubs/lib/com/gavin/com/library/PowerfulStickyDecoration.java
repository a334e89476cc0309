// Replacement for StickyDecoration's PowerfulStickyDecoration: draws the listener's header view above the first row of each group; the current group's header sticks to the top.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mListener;
    private final int mGroupHeight;
    private final Paint mBackground = new Paint();
    private final SparseArray<View> mViews = new SparseArray<>();
    private final SparseArray<String> mViewGroups = new SparseArray<>();

    private PowerfulStickyDecoration(Builder builder) {
        mListener = builder.mListener;
        mGroupHeight = builder.mGroupHeight;
        mBackground.setColor(builder.mGroupBackground);
    }

    private String groupName(int position) {
        return position < 0 ? null : mListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String name = groupName(position);
        String previous = groupName(position - 1);
        return name == null ? previous != null : !name.equals(previous);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (i == 0) {
                int top = Math.max(parent.getPaddingTop(), child.getTop() - mGroupHeight);
                int next = position + 1;
                if (next < itemCount && isFirstInGroup(next) && child.getBottom() < top + mGroupHeight) {
                    top = child.getBottom() - mGroupHeight;
                }
                drawHeader(c, findHeaderPosition(position), left, right, top);
            } else if (isFirstInGroup(position)) {
                drawHeader(c, position, left, right, child.getTop() - mGroupHeight);
            }
        }
    }

    private int findHeaderPosition(int position) {
        while (position > 0 && !isFirstInGroup(position)) {
            position--;
        }
        return position;
    }

    private void drawHeader(Canvas c, int position, int left, int right, int top) {
        View view = headerView(position, right - left);
        c.drawRect(left, top, right, top + mGroupHeight, mBackground);
        if (view != null) {
            c.save();
            c.translate(left, top);
            view.draw(c);
            c.restore();
        }
    }

    private View headerView(int position, int width) {
        String name = groupName(position);
        View view = mViews.get(position);
        if (view == null || !String.valueOf(name).equals(mViewGroups.get(position))) {
            view = mListener.getGroupView(position);
            if (view == null) {
                return null;
            }
            mViews.put(position, view);
            mViewGroups.put(position, String.valueOf(name));
        }
        if (view.getWidth() != width || view.getHeight() != mGroupHeight) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, mGroupHeight);
        }
        return view;
    }

    public static class Builder {
        private final PowerGroupListener mListener;
        /**
         * The header height stays at 120 px here, because this Builder has no setGroupHeight,
         * which the library's Builder offers.
         */
        private int mGroupHeight = 120;
        private int mGroupBackground = 0xFFF5F5F5;

        private Builder(PowerGroupListener listener) {
            mListener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            mGroupBackground = color;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
