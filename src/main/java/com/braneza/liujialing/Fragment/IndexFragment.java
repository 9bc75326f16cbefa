/*
 * Shows the home feed as a pull-to-refresh list with a banner header and opens a tapped feed in
 * FeedDetailActivity. onCreateView makes this fragment the response listener of FeedModel and
 * BannerModel and starts the first feed and banner fetches; refresh and load-more repeat them.
 * OnMessageResponse tells replies apart by URL suffix. Feed replies stop the spinners, set
 * load-more from paged.more and refresh the adapter; banner replies add or drop the header; share
 * replies mark the last opened feed as shared. EventBus registration follows onResume, onPause and
 * hidden state, and analytics events record page time and taps.
 */
package com.braneza.liujialing.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ZalteZa.fragment.BaseFragment;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.BannerView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Activity.FeedDetailActivity;
import com.braneza.liujialing.Adapter.FeedListAdapter;
import com.braneza.liujialing.Model.BannerModel;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.ENUM_BANNER_LOCATION;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_InforMationFeedApiResponse;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends BaseFragment implements BusinessResponse, IXListViewListener
{
    private static final int REQUEST_SHARE = 1;

    private XListView index_feed_list;
    private FeedModel dataModel;
    private BannerModel bannerModel;
    private FeedListAdapter feedListAdapter;
    Map<String , String> map;
    private SharedPreferences shared;
    private USER user;
    private FEED feed;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private BannerView newsBannerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.index, null);
        index_feed_list = (XListView) mainView.findViewById(R.id.index_feed_list);
        dataModel = new FeedModel(getActivity());
        bannerModel = new BannerModel(getActivity());
        bannerModel.addResponseListener(this);
        // The adapter is given the model's feedList object itself, and later responses call
        // notifyDataSetChanged rather than handing it a new list.
        feedListAdapter = new FeedListAdapter(getActivity(), dataModel.feedList);
        index_feed_list.setPullLoadEnable(true);
        index_feed_list.setPullRefreshEnable(true);
        index_feed_list.setAdapter(feedListAdapter);
        index_feed_list.setXListViewListener(this,0);
        // The banner header is added before any banner data arrives, and the banner response later
        // keeps it or removes it.
        newsBannerView=(BannerView) LayoutInflater.from(getActivity()).inflate(R.layout.news_banner,null);
        index_feed_list.addHeaderView(newsBannerView);
        sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        dataModel.addResponseListener(this);
        dataModel.fetchPreHomeFeed();
        bannerModel.fetchBanner(ENUM_BANNER_LOCATION.INDEX);
        index_feed_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Each tap is logged as analytics event 1011 before its position is checked,
               // including taps on headers.
               map=new HashMap<String, String>();
                map.put("模块", "首页");
                map.put("操作名称", "Feed-详情点击");
                MobclickAgent.onEvent(getActivity(), "1011", map);
                // list positions are offset by the refresh header and, when shown, the banner
                if(index_feed_list.getHeaderViewsCount()>1){
                    // With the banner shown the header count is 2, so list position 2 maps to
                    // feedList[0]. Positions outside the list, such as the headers, are ignored.
                    if(position-2>=dataModel.feedList.size()||position-2<0){

                    }else{
                        // The chosen feed is kept in a field because the share response below
                        // looks it up by id.
                        feed=dataModel.feedList.get(position-2);
                        Intent intent=new Intent(getActivity(),FeedDetailActivity.class);
                        intent.putExtra("feed",feed);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                    }
                }
                else{
                    // Without the banner, list position 1 maps to feedList[0].
                    if(position-1>=dataModel.feedList.size()||position-1<0){

                    }else{
                        feed=dataModel.feedList.get(position-1);
                        Intent intent=new Intent(getActivity(),FeedDetailActivity.class);
                        intent.putExtra("feed",feed);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                    }
                }
            }
        });
        return mainView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("1005");
        MobclickAgent.onPause(getActivity());
        // Unregisters only when registered, because onHiddenChanged may already have done so.
        if(EventBus.getDefault().isregister(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        if ( hidden )
        {
            if(EventBus.getDefault().isregister(this))
            {
                EventBus.getDefault().unregister(this);
            }
        }
        else
        {
            // Hiding drops the EventBus registration and showing restores it. Each step is checked
            // first, so a second register or unregister is never attempted.
            if(!EventBus.getDefault().isregister(this))
            {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("1005");
        MobclickAgent.onResume(getActivity());
        if(!EventBus.getDefault().isregister(this))
        {
            EventBus.getDefault().register(this);
        }
        // The saved user is a JSON string under the key "user". An empty string means none is
        // stored and user keeps its previous value, and a JSONException is only printed.
        shared = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userStr = shared.getString("user","");
        if(!"".equals(userStr)) {
            try {
                user = new USER();
                user.fromJson(new JSONObject(userStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives whatever is posted to this fragment through EventBus and ignores it.
     */
    public void onEvent(Object event)
    {

    }
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("com_cmall_newscenter_api_InforMationFeedApi")) {
            // Both spinners stop whatever triggered the fetch, even when jo is null.
            index_feed_list.stopLoadMore();
            index_feed_list.stopRefresh();
                if(jo!=null) {
                com_cmall_newscenter_api_InforMationFeedApiResponse feedResponse = new com_cmall_newscenter_api_InforMationFeedApiResponse();
                feedResponse.fromJson(jo);
                    // A paged.more of 0 means there is no further page, so pull-to-load is
                    // switched off; any other value turns it back on.
                    if(feedResponse.paged.more==0){
                        index_feed_list.setPullLoadEnable(false);
                    }else{
                        index_feed_list.setPullLoadEnable(true);
                    }
                    feedListAdapter.notifyDataSetChanged();
                }

        }
        else if(url.endsWith("com_cmall_newscenter_api_AdvertisementBannerApi")){
            if(bannerModel.bannerList.size()>0){
                // A header count of 1 or less means the banner was removed earlier, so it is added
                // back once and not twice.
                if(index_feed_list.getHeaderViewsCount()<=1){
                    index_feed_list.addHeaderView(newsBannerView);
                }
                newsBannerView.bindData(bannerModel.bannerList);
            }else {
                // An empty banner list drops the header, which lowers the header count that the
                // item click handler relies on.
                index_feed_list.removeHeaderView(newsBannerView);
            }
        }
        else if(url.endsWith("com_cmall_newscenter_api_InforMationShareApi"))
        {
            // Only the first feed whose id matches the last opened one is updated, taking
            // share_count from the model, and the method returns right after. No match leaves the
            // list unchanged.
            String id=feed.id;
            for(int i=0;i<dataModel.feedList.size();i++){
                FEED feed=dataModel.feedList.get(i);
                if(id.equals(feed.id)){
                    dataModel.feedList.get(i).shared=1;
                    dataModel.feedList.get(i).share_count=dataModel.share_count;
                    feedListAdapter.notifyDataSetChanged();
                    return;
                }
            }

        }
    }

    /**
     * 刷新数据
     * @param id
     */
    @Override
    public void onRefresh(int id) {

        // A refresh reloads the first feed page and the banners together.
        dataModel.fetchPreHomeFeed();
        bannerModel.fetchBanner(ENUM_BANNER_LOCATION.INDEX);
    }

    /**
     * 加载数据
     * @param id
     */
    @Override
    public void onLoadMore(int id) {
        // The analytics event is sent before the model is asked for the next page.
        map=new HashMap<String, String>();
        map.put("模块", "首页");
        map.put("操作名称", "首页-上滑查看内容信息");
        MobclickAgent.onEvent(getActivity(), "1018", map);
        dataModel.fetchNextHomeFeed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
