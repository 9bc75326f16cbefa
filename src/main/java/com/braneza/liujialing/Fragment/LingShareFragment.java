/*
 * Shows share columns as a horizontal name strip above a ViewPager, kept in step in both
 * directions. Columns load from the cache first, and the adapters are built once over
 * columnModel.columnArrayList. The ShareColumnApi reply only notifies those adapters of changes. A
 * selected page marks its strip item and scrolls the strip, and a selected strip item moves the
 * pager and recolors the names.
 */
package com.braneza.liujialing.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ZalteZa.fragment.BaseFragment;
import com.ZalteZa.model.BusinessResponse;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Adapter.ColumnListAdapter;
import com.braneza.liujialing.Adapter.LingSharePageAdapter;
import com.braneza.liujialing.Model.ColumnModel;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on columnModel so that its replies arrive in OnMessageResponse.
 */
public class LingShareFragment extends BaseFragment implements
		BusinessResponse {
	HorizontalVariableListView columnList;
	ViewPager tabViewPager;
	ColumnListAdapter columnListAdapter;
	LingSharePageAdapter pagerAdapter;
	ColumnModel columnModel;

	private USER user;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.ling_share, null);
		columnList = (HorizontalVariableListView) mainView
				.findViewById(R.id.column_list);
		columnList
				.setSelectionMode(HorizontalVariableListView.SelectionMode.Single);
		tabViewPager = (ViewPager) mainView.findViewById(R.id.tab_viewPage);
		tabViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i2) {

					}

					@Override
					public void onPageSelected(int i) {
						columnList.setSelectedPosition(i, true);

						// getChildAt counts from the first visible item, so a column that is not
						// attached gives null and the strip does not scroll.
						View view = columnList.getChildAt(i - columnList.getFirstVisiblePosition());
						if (view != null) {
							int edgeWidth = (getResources()
									.getDisplayMetrics().widthPixels - columnList
									.getWidth()) / 2;
							int stripWidth = columnList.getWidth();
							int itemLeft = view.getLeft();
							// Example: itemLeft 300, strip width 400 and scrollX 0 give 300 - 200
							// - 0 = 100 px. A zero or negative distance leaves the strip where it
							// is.
							int distance = itemLeft - stripWidth / 2
									- columnList.getScrollX();
							if (distance > 0)
								columnList.smoothScrollTo(distance);

						}
					}

					@Override
					public void onPageScrollStateChanged(int i) {

					}
				});

		columnModel = new ColumnModel(getActivity());
		columnModel.addResponseListener(this);
		// Cached columns load first so the adapters below start with data before fetchShareColumn
		// replies.
		columnModel.loadCacheSharedColumn();
		columnList
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// A null view leaves the pager and the name colors unchanged.
						columnListAdapter.setSelectedPosition(position);

						if (view != null) {
							ColumnListAdapter.ColumnHolder holder = (ColumnListAdapter.ColumnHolder) view
									.getTag();
							tabViewPager.setCurrentItem(position);
							// The selected name turns #ba7e4c and every other attached child turns
							// #999999.
							holder.columnName.setTextColor(Color
									.parseColor("#ba7e4c"));
							for (int i = 0; i < columnList.getChildCount(); i++) {
								View v = columnList.getChildAt(i);
								if (v != view) {
									ColumnListAdapter.ColumnHolder otherHolder = (ColumnListAdapter.ColumnHolder) v
											.getTag();
									otherHolder.columnName.setTextColor(Color
											.parseColor("#999999"));
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		setColumnListAdapter();
		columnModel.fetchShareColumn();
		return mainView;
	}

	public void setColumnListAdapter() {
		// The first call creates both adapters even when the list is empty. Later calls reuse them
		// and only notify, so the pages are never rebuilt.
		if (columnListAdapter == null) {
			columnListAdapter = new ColumnListAdapter(getActivity(),
					columnModel.columnArrayList);
			columnList.setAdapter(columnListAdapter);
			// Marks the first column as selected.
			columnList.setSelectedPosition(0, true);

			// pagerAdapter is assigned only here, together with the strip adapter.
			if (pagerAdapter == null) {
				pagerAdapter = new LingSharePageAdapter(getActivity(),
						columnModel.columnArrayList);
				tabViewPager.setAdapter(pagerAdapter);
			}
		} else {
			columnListAdapter.notifyDataSetChanged();
			if (pagerAdapter != null) {
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A server reply refreshes both adapters.
		if (url.endsWith("com_cmall_newscenter_api_ShareColumnApi")) {
			setColumnListAdapter();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1026");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("1026");
		MobclickAgent.onResume(getActivity());
		// The stored user is reread on every resume; an empty value leaves user unchanged, and a
		// parse error is only printed.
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
	}

}
