// Stand-in for the outside HorizontalList library's HListView: a list that lays out its adapter's
// views left to right, keeps the visible ones as its children (the first child is the first
// visible item), scrolls with a horizontal drag, and reports item taps and scrolls.
package com.external.HorizontalList.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a view for every adapter item at once with getView(i, null, this), and again on each
 * adapter change, keeping them all in items and attaching as children only those within the width;
 * unlike the library's HListView, which recycles views, nothing is reused. Scrolling follows a
 * drag only, with no fling, so a finished drag reports SCROLL_STATE_IDLE straight after
 * SCROLL_STATE_TOUCH_SCROLL and never SCROLL_STATE_FLING.
 */
public class HListView extends AbsHListView {
    private final List<View> items = new ArrayList<View>();
    private final int touchSlop;
    private ListAdapter adapter;
    private int offset, contentWidth, firstPosition;
    private float downX, lastX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        offset = 0;
        reload();
    }

    /** Places the item at position x pixels from the padded left edge. */
    public void setSelectionFromLeft(int position, int x) {
        scrollByPixels(leftOf(position) - x - offset);
    }

    /** Scrolls smoothly until the item that many positions away from the first visible one is first. */
    public void smoothScrollByOffset(int positions) {
        int position = Math.max(0, Math.min(items.size() - 1, firstPosition + positions));
        ValueAnimator animator = ValueAnimator.ofInt(offset, leftOf(position));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollByPixels((Integer) animation.getAnimatedValue() - offset);
            }
        });
        animator.start();
    }

    private void reload() {
        removeAllViewsInLayout();
        items.clear();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) items.add(adapter.getView(i, null, this));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        contentWidth = 0;
        for (View item : items) {
            LayoutParams lp = params(item);
            item.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            contentWidth += item.getMeasuredWidth();
            height = Math.max(height, item.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill();
    }

    /** Attaches the items that show at the current offset, detaches the others, lays them out. */
    private void fill() {
        int x = getPaddingLeft() - offset, index = 0;
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            int width = item.getMeasuredWidth();
            boolean shown = x + width > 0 && x < getWidth();
            if (shown && item.getParent() == null) {
                addViewInLayout(item, index, params(item), true);
            } else if (!shown && item.getParent() == this) {
                removeViewInLayout(item);
            }
            if (shown) {
                if (index++ == 0) firstPosition = i;
                item.layout(x, getPaddingTop(), x + width, getPaddingTop() + item.getMeasuredHeight());
            }
            x += width;
        }
        invalidate();
        if (onScrollListener != null) onScrollListener.onScroll(this, firstPosition, getChildCount(), items.size());
    }

    private LayoutParams params(View item) {
        return item.getLayoutParams() != null ? item.getLayoutParams() : generateDefaultLayoutParams();
    }

    private void scrollByPixels(int dx) {
        int max = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        offset = Math.max(0, Math.min(max, offset + dx));
        fill();
    }

    private int leftOf(int position) {
        int left = 0;
        for (int i = 0; i < position && i < items.size(); i++) left += items.get(i).getMeasuredWidth();
        return left;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && startDrag(ev.getX());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = x;
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startDrag(x)) {
            scrollByPixels((int) (lastX - x));
            lastX = x;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging && onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            } else if (!dragging && ev.getAction() == MotionEvent.ACTION_UP) {
                clickAt(x);
            }
            dragging = false;
        }
        return true;
    }

    private void clickAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                performItemClick(child, firstPosition + i, adapter.getItemId(firstPosition + i));
                return;
            }
        }
    }

    private boolean startDrag(float x) {
        if (!dragging && Math.abs(x - downX) > touchSlop) {
            dragging = true;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }
        }
        return dragging;
    }
}
