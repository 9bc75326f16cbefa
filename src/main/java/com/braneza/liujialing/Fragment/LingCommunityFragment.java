/*
 * Shows a pull-to-refresh list of community activities under a banner header and keeps it in step
 * with server responses. onCreateView builds two models, binds the adapter to the feed model's
 * activities list, and requests the first page and the banners. Every result then comes back
 * through OnMessageResponse, which tells the requests apart by URL suffix. Pull gestures reach
 * onRefresh and onLoadMore, the banner JSON is cached in the user_info preferences, and a
 * completed share is reported through the activity model. EventBus registration follows both
 * visibility changes and the pause/resume cycle.
 */
package com.braneza.liujialing.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.fragment.BaseFragment;
import com.ZalteZa.view.BannerView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.ActivityListAdapter;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Model.CommunityFeedModel;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LingCommunityFragment extends BaseFragment implements
		IXListViewListener {

	/**
	 * Feed list whose refresh and load-more indicators are stopped in OnMessageResponse once a
	 * page reply arrives.
	 */
	private XListView community_feed_list;

	/**
	 * Holds the activities and bannerList lists and the more flag, which the views read after each
	 * response.
	 */
	private CommunityFeedModel communityFeedModel;
	private ActivityModel activityModel;

	private ActivityListAdapter activityListAdapter;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private BannerView newsBannerView;
	
	Map<String, String> map;

	/**
	 * Index of shareActivity in the feed after a share response, or -1 when indexOf finds no equal
	 * entry.
	 */
	private int position;
	/**
	 * Request code that onActivityResult checks before reporting a share.
	 */
	private static final int REQUEST_SHARE = 1;

	/**
	 * Activity whose share is reported on RESULT_OK and whose share fields are updated when the
	 * share response arrives.
	 */
	ACTIVITY shareActivity;

	private USER user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.ling_community, null);
		activityModel = new ActivityModel(getActivity());
		// Share responses from this model also land in OnMessageResponse, where they are matched
		// by the ActivityShareApi suffix.
		activityModel.addResponseListener(this);
		community_feed_list = (XListView) mainView.findViewById(R.id.community_feed_list);

		communityFeedModel = new CommunityFeedModel(getActivity());
		activityListAdapter = new ActivityListAdapter(getActivity(), communityFeedModel.activities);
		community_feed_list.setPullLoadEnable(true);
		community_feed_list.setPullRefreshEnable(true);
		community_feed_list.setAdapter(activityListAdapter);
		// Listener id 0 is handed back to onRefresh and onLoadMore, which ignore it.
		community_feed_list.setXListViewListener(this, 0);

		newsBannerView = (BannerView) LayoutInflater.from(getActivity()).inflate(R.layout.news_banner, null);
		// The banner header is added before any data exists, so it stays until a banner response
		// with an empty list removes it.
		community_feed_list.addHeaderView(newsBannerView);

		sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// The listener is added before the two requests so that their responses reach
		// OnMessageResponse.
		communityFeedModel.addResponseListener(this);
		communityFeedModel.getCommunityActivityList();
		communityFeedModel.getCommunityBanner();
		
		return mainView;

	}
	

	@Override
	public void onRefresh(int id) {
		// A pull-down logs an analytics event with a freshly built map, then reloads the first
		// page and the banners.
		map = new HashMap<String, String>();
		map.put("模块", "玲社区");
		map.put("操作名称", "玲社区-下拉内容加载");
		MobclickAgent.onEvent(getActivity(), "1136",map);
		communityFeedModel.getCommunityActivityList();
		communityFeedModel.getCommunityBanner();
	}

	@Override
	public void onLoadMore(int id) {
		communityFeedModel.getCommunityActivityListMore();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("com_cmall_newscenter_api_CommunityListActivityApi")) {
			// When more is 0 there is no further page, so pull-to-load is turned off; otherwise it
			// stays on. Both branches stop the spinners first.
			if (communityFeedModel.more == 0) {
				community_feed_list.stopLoadMore();
				community_feed_list.stopRefresh();
				community_feed_list.setPullLoadEnable(false);
			} else {
				community_feed_list.stopLoadMore();
				community_feed_list.stopRefresh();
				community_feed_list.setPullLoadEnable(true);
			}
			activityListAdapter.notifyDataSetChanged();
		} else if (url.endsWith("com_cmall_newscenter_api_AdvertisementBannerApi")) {
			// The raw banner JSON is committed under community_banners before the header is
			// rebuilt.
			editor.putString("community_banners", jo.toString());
			editor.commit();
			if (communityFeedModel.bannerList.size() > 0) {
				// Removing before adding keeps the banner from being attached twice when banners
				// arrive again on a refresh.
				community_feed_list.removeHeaderView(newsBannerView);
				community_feed_list.addHeaderView(newsBannerView);
				newsBannerView.bindData(communityFeedModel.bannerList);
			} else {
				community_feed_list.removeHeaderView(newsBannerView);
			}
		} else if (url.endsWith("com_cmall_newscenter_api_ActivityShareApi")) {
			// Both the list entry and shareActivity are updated, so the new count shows even when
			// no list entry equals shareActivity and position is -1.
			position = communityFeedModel.activities.indexOf(shareActivity);
			if (position >= 0) {
				communityFeedModel.activities.get(position).share_count = activityModel.share_count;
				communityFeedModel.activities.get(position).shared = 1;
			}
			activityListAdapter.notifyDataSetChanged();
			shareActivity.shared = 1;
			shareActivity.share_count = activityModel.share_count;
			activityListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			// The isregister checks stop register and unregister from being called twice for the
			// same state.
			if (EventBus.getDefault().isregister(this)) {
				EventBus.getDefault().unregister(this);
			}
		} else {
			if (!EventBus.getDefault().isregister(this)) {
				EventBus.getDefault().register(this);
			}
		}
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1046");
		MobclickAgent.onPause(getActivity());
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("1046");
		MobclickAgent.onResume(getActivity());
		// The stored user is reread on each resume. An empty string means there is no stored user
		// and leaves user as it was. On a parse error, user is a new USER filled only as far as
		// fromJson got.
		sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String userStr = sharedPreferences.getString("user", "");
		if (!"".equals(userStr)) {
			try {
				user = new USER();
				user.fromJson(new JSONObject(userStr));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * EventBus delivers posted events here while the fragment is registered, and they are ignored.
	 */
	public void onEvent(Object event) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for REQUEST_SHARE sends the share request for shareActivity.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SHARE) {
				activityModel.activityShare(shareActivity.id);
			}
		}
	}

}
