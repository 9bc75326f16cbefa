/*
 * Shows a brand-story screen: a horizontal tab strip of columns kept in step with a ViewPager that
 * holds one feed list per column. onCreate wires the back button, the pager and tab listeners,
 * then asks ColumnModel to fetch the columns. When the column API answers, OnMessageResponse calls
 * setColumnListAdapter, which builds the pages and the tab adapter from the same column list, so
 * tab index and page index match. Choosing a tab turns the pager and recolors the labels. Swiping
 * the pager selects the matching tab and scrolls the strip toward it.
 */
package com.braneza.liujialing.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Adapter.Bee_PageAdapter;
import com.braneza.liujialing.Adapter.BrandStoryColumnListAdapter;
import com.braneza.liujialing.Model.ColumnModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.FeedListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandStoryActivity extends BaseActivity implements BusinessResponse,View.OnClickListener {

	private LinearLayout top_view_back;
	private TextView top_view_title;
	HorizontalVariableListView columnList;
	BrandStoryColumnListAdapter brandStoryColumnListAdapter;
	ColumnModel columnModel;
	ViewPager tabViewPager;
	/**
	 * One inflated FeedListView per column, in the order of brandStoryColumnArrayList, so page N
	 * shows column N.
	 */
	ArrayList<View> pagerListView = new ArrayList<View>();
	Bee_PageAdapter pagerAdapter;
	/**
	 * Analytics parameters; a new map is built on each back click.
	 */
	Map<String, String> map;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_story);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title.setText("品牌故事");
		top_view_back.setOnClickListener(this);
		
		// 获取标签栏控件
		this.columnList = (HorizontalVariableListView) this.findViewById(R.id.column_list);
		// Single selection lets only one tab be the current column at a time.
		this.columnList.setSelectionMode(HorizontalVariableListView.SelectionMode.Single);
		tabViewPager = (ViewPager) findViewById(R.id.tab_viewPage);
		tabViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the strip's selection in step with the page just swiped to.
				columnList.setSelectedPosition(arg0, true);
				@SuppressWarnings("static-access")
				View view = columnList.getChildAt(arg0 - columnList.getFirstVisiblePosition());
				if (view != null) {
					
					int screenX = BrandStoryActivity.this.getResources().getDisplayMetrics().widthPixels;
					int width = columnList.getWidth();
					// Distance from the strip's center to the tab's left edge, less the current
					// scroll. For example, left 500, width 400 and scrollX 0 give off = 500 - 200
					// - 0 = 300, so the strip scrolls by 300. A zero or negative value leaves the
					// strip where it is.
					int off = view.getLeft() - width / 2 - columnList.getScrollX();
					if (off > 0) {
						columnList.smoothScrollTo(off);
					}
				}
			}
			
		});
		
		// The listener is added before the fetch on the last line of onCreate, so the column
		// response reaches OnMessageResponse.
		columnModel = new ColumnModel(this);
		columnModel.addResponseListener(this);		

		columnList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int postion, long id) {
				brandStoryColumnListAdapter.setSelectedPosition(postion);
				if (view != null) {
					// Each child's tag is read as a ColumnHolder to reach its label.
					BrandStoryColumnListAdapter.ColumnHolder holder = (BrandStoryColumnListAdapter.ColumnHolder) view.getTag();
					
					tabViewPager.setCurrentItem(postion);
					
					// The selected label gets the highlight color, and the loop below gives every
					// other visible child the dimmed color.
					holder.columnName.setTextColor(Color.parseColor("#ba7e4c"));
					
					for (int i= 0; i < columnList.getChildCount(); ++i) {
						View child = columnList.getChildAt(i);
						if (child != view) {
							BrandStoryColumnListAdapter.ColumnHolder holder2 = (BrandStoryColumnListAdapter.ColumnHolder) child.getTag();
							
							holder2.columnName.setTextColor(Color.parseColor("#999999"));
						}
					}

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		columnModel.fetchBrandStoryColumn();
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the column API response is acted on; any other URL is ignored.
		if (url.endsWith("com_cmall_newscenter_api_BrandStoryColumnApi"))
		{
			setColumnListAdapter();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_view_back:
			map = new HashMap<String, String>();
			map.put("模块", "玲品牌");
			map.put("操作名称", "品牌故事-返回玲品牌首页点击");
			MobclickAgent.onEvent(BrandStoryActivity.this, "1101", map);
			finish();
			break;
		}
		
	}
	
	public void setColumnListAdapter() {
		// Builds the pages and the tab adapter once: an empty column list builds nothing, and
		// later responses are skipped once the adapter exists.
		if (columnModel.brandStoryColumnArrayList.size() > 0 && brandStoryColumnListAdapter == null) {
			for (int i = 0; i < columnModel.brandStoryColumnArrayList.size(); ++i) {
				COLUMN column = columnModel.brandStoryColumnArrayList.get(i);
				
				// Inflated with no parent; bindData hands the page its column.
				FeedListView listview = (FeedListView) LayoutInflater.from(this).inflate(R.layout.feed_list_layout, null);
				pagerListView.add(listview);
				listview.bindData(column);
			}
			
			pagerAdapter = new Bee_PageAdapter(pagerListView);
			tabViewPager.setAdapter(pagerAdapter);
			
			brandStoryColumnListAdapter = new BrandStoryColumnListAdapter(this, columnModel.brandStoryColumnArrayList);
			columnList.setAdapter(brandStoryColumnListAdapter);
			// Starts on the first column, so tab 0 and page 0 line up.
			columnList.setSelectedPosition(0, true);
		}
	}

}
