/*
 * Shows a column's schedule list under a header image, loading pages through a FengcaiModel
 * created when the layout finishes inflating. bindData, pull-down refresh and pull-up load-more
 * all request schedules by the stored column id, with loadingMore recording whether the request
 * was for a next page. Each schedule-list reply stops the list's indicators, sets whether more can
 * load, then moves the first schedule of a fresh page into the header and hands the model's list
 * to the adapter.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.MienTripAdapter;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.FengcaiModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.SCHEDULE;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MienTrip extends LinearLayout implements IXListViewListener, BusinessResponse
{
    Context mContext;
    private XListView mien_trip_list;
    private MienTripAdapter mienTripAdapter;
    private FengcaiModel fengcaiModel;
    private boolean isFirst = true;
    private COLUMN column;
    private SCHEDULE firstRow;
    /**
     * True only while a next page is awaited; it tells setPhotoListAdapter not to take a header
     * row from the reply.
     */
    private boolean loadingMore = false;
    private View headView;
    private ImageView head;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Once a reply arrives this holds the model's own list object, not a copy.
     */
    public List<SCHEDULE> schedules = new ArrayList<SCHEDULE>();

    Map<String, String> map;

    public MienTrip(Context context)
    {
        super(context);
        this.mContext = context;
    }

    public MienTrip(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MienTrip(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * The header view is inflated with no parent so addHeaderView can attach it later; init must
     * run here before bindData, because bindData uses the model that init creates.
     */
    @Override
    protected void onFinishInflate()
    {
        if (headView == null)
        {
            headView = LayoutInflater.from(mContext).inflate(R.layout.mien_trip_headview, null);
        }
        if (head == null)
        {
            head = (ImageView)headView.findViewById(R.id.head);
        }

        if (isFirst)
        {
            isFirst = false;
            this.init();
        }
        super.onFinishInflate();
    }

    private void init()
    {
        if (mien_trip_list == null)
        {
            mien_trip_list = (XListView) findViewById(R.id.mien_trip_list);
        }
        fengcaiModel = new FengcaiModel(mContext);
        fengcaiModel.addResponseListener(this);

        mien_trip_list.setXListViewListener(this, 0);
        mien_trip_list.setPullLoadEnable(true);
        mien_trip_list.setRefreshTime();
        // The list starts with no adapter; the real adapter and the header are set on the first
        // schedule reply.
        mien_trip_list.setAdapter(null);
    }

    @Override
    public void onRefresh(int id)
    {
        map = new HashMap<String, String>();
        map.put("模块", "玲风采-行程");
        map.put("操作名称", "玲风采-行程-页面下拉加载");
        MobclickAgent.onEvent(mContext, "1062", map);

        loadingMore = false;
        fengcaiModel.getSchduleList(column.id);
    }

    @Override
    public void onLoadMore(int id)
    {
        loadingMore = true;
        fengcaiModel.getSchduleListMore(column.id);
    }

    /**
     * Depends on onFinishInflate having run, since the model is created in init; the column is
     * stored for later refresh and load-more requests.
     */
    public void bindData(COLUMN column)
    {
        this.column = column;
        loadingMore = false;
        fengcaiModel.getSchduleList(column.id);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        if (url.endsWith("com_cmall_newscenter_api_ScheduleListApi"))
        {
            mien_trip_list.stopLoadMore();
            mien_trip_list.stopRefresh();
            // A zero schedulesMore turns pull-to-load off; any other value turns it back on.
            if (fengcaiModel.schedulesMore == 0)
            {
                mien_trip_list.setPullLoadEnable(false);
            }
            else
            {
                mien_trip_list.setPullLoadEnable(true);
            }

            setPhotoListAdapter();
        }
    }

    private void setPhotoListAdapter()
    {
        // The first schedule of a first page is shown as the header image and taken out of the
        // list; a next page only adds rows below the first row
        if(!loadingMore && fengcaiModel.schedules.size()>0 && fengcaiModel.schedules.get(0) != firstRow){
            SCHEDULE schedule = fengcaiModel.schedules.get(0);
            imageLoader.displayImage(schedule.icon.thumb, head, LiujialingApp.options_head);
            // This removes the item from the model's own list.
            fengcaiModel.schedules.remove(0);
            firstRow = fengcaiModel.schedules.isEmpty() ? null : fengcaiModel.schedules.get(0);
        }
        // The adapter, this field and the model share one list, so the row removed above is gone
        // from all three.
        schedules = fengcaiModel.schedules;
        if (mienTripAdapter == null)
        {
            // The header is added only here, once, together with the first adapter.
            mienTripAdapter = new MienTripAdapter(mContext, schedules);
            mien_trip_list.addHeaderView(headView);
            mien_trip_list.setAdapter(mienTripAdapter);
        }
        else
        {

            mienTripAdapter.schedules = schedules;
            mienTripAdapter.notifyDataSetChanged();
        }
    }
}
