/*
 * Shows a pull-to-refresh, load-more list of feed items for one column and opens the detail screen
 * when an item is tapped. After inflation, init creates a FeedModel, registers this view as its
 * response listener and builds the adapter over the model's columnFeedList, so the list and the
 * model share one list. bindData stores the column and asks the model for the first page;
 * pull-down asks for the first page again and pull-up asks for the next page. Each matching
 * response stops both progress indicators, sets load-more from the paging flag and redraws the
 * adapter.
 */
package com.braneza.liujialing.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Activity.FeedDetailActivity;
import com.braneza.liujialing.Adapter.FeedListAdapter;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationColumnApiResponse;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedListView extends LinearLayout implements IXListViewListener, BusinessResponse{
    /**
     * Pull-to-refresh list found in init; it reports refresh and load-more back to this view.
     */
    XListView feedListView;
    private FeedListAdapter feedListAdapter;

    FeedModel feedModel;
    /**
     * Kept as passed in; the item click casts it to Activity, so this view must be hosted directly
     * by an Activity.
     */
    Context mContext;
    SharedPreferences shared;
    COLUMN column;
    /**
     * Analytics attribute map, rebuilt before each event is sent.
     */
    Map<String, String> map;

    public FeedListView(Context context, AttributeSet set,
                        int defStyle) {
        super(context, set, defStyle);
        mContext = context;
    }


    public FeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public FeedListView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Child views exist only once inflation is done, so init runs here rather than in a
     * constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.init();
    }


    private void init() {
        // feedModel is created here, so bindData can be called only after inflation has finished.
        feedModel = new FeedModel(mContext);
        feedModel.addResponseListener(this);
        feedListView = (XListView) findViewById(R.id.feed_list);
        // The adapter gets the model's own list, so items the model adds to columnFeedList appear
        // after notifyDataSetChanged.
        feedListAdapter = new FeedListAdapter(mContext, feedModel.columnFeedList);
        feedListView.setPullLoadEnable(true);
        feedListView.setPullRefreshEnable(true);
        feedListView.setAdapter(feedListAdapter);
        // The id 0 is handed back to onRefresh and onLoadMore, which ignore it.
        feedListView.setXListViewListener(this, 0);

        feedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ignore clicks on header rows or past the end of the list
                if (position - feedListView.getHeaderViewsCount() >= feedModel.columnFeedList.size() ||
                        position - feedListView.getHeaderViewsCount() < 0) {
                    return;
                }
                map = new HashMap<String, String>();
                map.put("模块", "Feed详情点击");
                map.put("操作名称", "Feed-详情点击");
                MobclickAgent.onEvent(mContext, "1011", map);
                // Subtracting the header count maps list positions to data indices; with one
                // header, position 1 is item 0.
                FEED feed = feedModel.columnFeedList.get(position - feedListView.getHeaderViewsCount());

                Intent intent = new Intent(mContext, FeedDetailActivity.class);
                // Passing the FEED as an extra requires it to be Serializable or Parcelable.
                intent.putExtra("feed", feed);
                ((Activity)mContext).startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });

        shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * The isregister check keeps repeated attach calls from registering this view twice.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    };
    /**
     * Unregistering on detach stops the bus from delivering to a view that is off screen.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    };

    /**
     * Must run before any pull-down or pull-up, because both read column.id.
     */
    public void bindData(COLUMN column) {
        this.column = column;
        feedModel.fetchColumnFirstFeed(column.id);
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only the column feed request is handled; responses for any other URL are ignored.
        if (url.endsWith("com_cmall_newscenter_api_InforMationColumnApi")) {
            // Both indicators are stopped, because the same response ends either a refresh or a
            // load-more.
            feedListView.stopRefresh();
            feedListView.stopLoadMore();
            com_cmall_newscenter_api_InforMationColumnApiResponse response = new com_cmall_newscenter_api_InforMationColumnApiResponse();
            response.fromJson(jo);
            // A paging flag of 0 turns pull-up off; any other value turns it back on.
            if (response.paged.more == 0)
                feedListView.setPullLoadEnable(false);
            else
                feedListView.setPullLoadEnable(true);
            feedListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh(int id) {
        map = new HashMap<String, String>();
        map.put("模块", "Feed-下拉内容加载");
        map.put("操作名称", "Feed-下拉内容加载");
        MobclickAgent.onEvent(mContext, "1049", map);
        // A pull-down fetches the first page again, with no paging offset.
        feedModel.fetchColumnFirstFeed(column.id);
    }

    @Override
    public void onLoadMore(int id) {
        // A pull-up asks the model for the page after those already loaded.
        feedModel.fetchColumnNextFeed(column.id);
    }

    public void onEvent(Object event) {
    }


}
