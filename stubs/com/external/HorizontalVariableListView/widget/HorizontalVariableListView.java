// Stand-in for the outside HorizontalVariableListView: a strip that lays out all its adapter's views
// left to right as its children, scrolls with a horizontal drag, and selects a tapped child,
// marking it selected and calling the android OnItemSelectedListener.
package com.external.HorizontalVariableListView.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Attaches a view for every adapter item as a child at once, and rebuilds them all with getView(i,
 * null, this) on each adapter change. Scrolling follows a drag with no fling. A tap within the
 * touch slop selects the child under it and fires the listener.
 */
public class HorizontalVariableListView extends AdapterView<ListAdapter> {
    private final int touchSlop;
    private ListAdapter adapter;
    private int selectedPosition = INVALID_POSITION;
    private float downX, lastX;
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

    public enum SelectionMode {
        Single
    }

    public HorizontalVariableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Single, the only mode the app uses, is the one this strip has: one selected child at a time. */
    public void setSelectionMode(SelectionMode mode) {
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            child.setSelected(i == selectedPosition);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getChildAt(selectedPosition);
    }

    @Override
    public void setSelection(int position) {
        setSelectedPosition(position, false);
    }

    /** Selects the item at position; with fireEvent the OnItemSelectedListener hears of it. */
    public void setSelectedPosition(int position, boolean fireEvent) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        if (fireEvent && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getChildAt(position), position,
                    getItemIdAtPosition(position));
        }
    }

    /** Scrolls smoothly by x pixels from the current scroll position (callers pass a distance). */
    public void smoothScrollTo(int x) {
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), clampScroll(getScrollX() + x)).start();
    }

    private int clampScroll(int scrollX) {
        int count = getChildCount();
        int max = count == 0 ? 0 : getChildAt(count - 1).getRight() + getPaddingRight() - getWidth();
        return Math.max(0, Math.min(max, scrollX));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight(), height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + width, getPaddingTop() + child.getMeasuredHeight());
            x += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = lastX = ev.getX();
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = x;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            scrollTo(clampScroll(getScrollX() + (int) (lastX - x)), 0);
            lastX = x;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(x - downX) <= touchSlop) {
            x += getScrollX();
            for (int i = 0; i < getChildCount(); i++) {
                if (x >= getChildAt(i).getLeft() && x < getChildAt(i).getRight()) setSelectedPosition(i, true);
            }
        }
        return true;
    }
}
