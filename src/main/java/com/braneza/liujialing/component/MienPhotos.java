/*
 * Shows a column's photo albums in a pull-to-refresh list. bindData must run first: it stores the
 * column, builds a FengcaiModel, registers this view for its replies and requests the first page.
 * Pull-down and pull-up ask the model for the first or next page by the same column id. Each album
 * reply stops both list indicators, sets whether more can load and pushes the model's albums into
 * the adapter.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.MienPhotoAdapter;
import com.braneza.liujialing.Model.FengcaiModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MienPhotos extends LinearLayout implements BusinessResponse, IXListViewListener
{
    Context mContext;
    private XListView mien_photo_list;
    private MienPhotoAdapter mienPhotoAdapter;
    private FengcaiModel fengcaiModel;
    private boolean isFirst = true;
    private COLUMN column;

    Map<String, String> map;

    public MienPhotos(Context context)
    {
        super(context);
        mContext = context;
    }

    public MienPhotos(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MienPhotos(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Runs once the layout's children exist, so init can find the list by id; isFirst limits init
     * to a single run.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        if (isFirst)
        {
            isFirst = false;
            init();
        }
    }

    private void init()
    {
        if (mien_photo_list == null)
        {
            mien_photo_list = (XListView) findViewById(R.id.mien_photo_list);
        }
        // Listener id 0 is handed back to onRefresh and onLoadMore, which do not use it.
        mien_photo_list.setXListViewListener(this, 0);
        mien_photo_list.setPullLoadEnable(true);
        mien_photo_list.setRefreshTime();
    }

    /**
     * Each call builds and registers a new model; the column is kept because refresh and load-more
     * reuse its id.
     */
    public void bindData(COLUMN c)
    {
        column = c;
        fengcaiModel = new FengcaiModel(mContext);
        fengcaiModel.addResponseListener(this);
        fengcaiModel.getPhotoAlbum(c.id);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        // Only replies from the album endpoint are handled; other URLs the model reports are
        // ignored.
        if (url.endsWith("com_cmall_newscenter_api_ColumnGetPhotoAlbumApi"))
        {
            mien_photo_list.stopRefresh();
            mien_photo_list.stopLoadMore();
            setPhotoListAdapter();
        }
    }

    private void setPhotoListAdapter()
    {
        mien_photo_list.stopLoadMore();
        mien_photo_list.stopRefresh();
        // A zero alumMore from the model turns pull-to-load off; any other value turns it back on.
        if (fengcaiModel.alumMore == 0)
        {
            mien_photo_list.setPullLoadEnable(false);
        }
        else
        {
            mien_photo_list.setPullLoadEnable(true);
        }

        // The first reply creates and attaches the adapter; later replies swap its album list for
        // the model's current one and redraw.
        if (mienPhotoAdapter == null)
        {
            mienPhotoAdapter = new MienPhotoAdapter(mContext, fengcaiModel.albums_sort);
            mien_photo_list.setAdapter(mienPhotoAdapter);
        }
        else
        {
            mienPhotoAdapter.albumList = fengcaiModel.albums_sort;
            mienPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records an analytics event with module and action attributes, then asks for the first page
     * again; needs bindData to have set column and fengcaiModel.
     */
    @Override
    public void onRefresh(int id)
    {
        map = new HashMap<String, String>();
        map.put("模块", "玲风采");
        map.put("操作名称", "玲风采-相册-下拉内容加载");
        MobclickAgent.onEvent(mContext, "1081", map);

        fengcaiModel.getPhotoAlbum(column.id);
    }

    @Override
    public void onLoadMore(int id)
    {
        fengcaiModel.getPhotoAlbumMore(column.id);
    }
}
