// Stand-in for the outside maxwin XListView: a ListView with pull-to-refresh and load-more. A header
// built in code shows the refresh state; pulling down at the top past a threshold and releasing
// calls onRefresh(id). A footer "查看更多" calls onLoadMore(id) when tapped, or when a scroll ends
// at the bottom, while load is enabled.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private IXListViewListener listener;
    private int id;
    private boolean refreshEnabled = true, loadEnabled, refreshing, loading;
    private float lastY = -1;
    private String time = "";
    private OnScrollListener scrollListener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (50 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        setHeight(header, 0);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, threshold / 4, 0, threshold / 4);
        footer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                loadMore();
            }
        });
        setHeight(footer, 0);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        loading = false;
        footer.setText("查看更多");
        setHeight(footer, enable ? LayoutParams.WRAP_CONTENT : 0);
    }

    public void loadMoreHide() {
        setPullLoadEnable(false);
    }

    /** Shows the current time as the last refresh time in the header. */
    public void setRefreshTime() {
        time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Drops the header to zero height at once, where the library scrolls it back with an
     * animation.
     */
    public void stopRefresh() {
        refreshing = false;
        setHeight(header, 0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = header.getLayoutParams().height;
        float dy = lastY < 0 ? 0 : ev.getY() - lastY;
        lastY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing
                && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
            height = Math.max(0, height + (int) (dy / 2));
            showHeader(height, height > threshold ? "松开刷新数据" : "下拉刷新");
            setSelection(0);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            if (!refreshing && height > threshold) {
                refreshing = true;
                showHeader(threshold, "正在刷新...");
                if (listener != null) listener.onRefresh(id);
            } else if (!refreshing) {
                setHeight(header, 0);
            }
        }
        return super.onTouchEvent(ev);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more as soon as a scroll comes to rest on the last row; the library's list instead
        // loads when the footer is pulled up past a threshold or tapped, and the stub has no
        // pull-up at all.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) loadMore();
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private void loadMore() {
        if (loadEnabled && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore(id);
        }
    }

    private void showHeader(int height, String state) {
        setHeight(header, height);
        header.setText(time.length() == 0 ? state : state + "\n最近更新：" + time);
    }

    /** Changes the height in the view's own LayoutParams, which carry its header/footer view type. */
    private static void setHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params == null) params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.height = height;
        view.setLayoutParams(params);
    }
}
