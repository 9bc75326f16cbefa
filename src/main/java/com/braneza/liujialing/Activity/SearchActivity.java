/*
 * Serves as the search entry screen and switches between two views depending on whether the search
 * field has focus: a normal view with hot rankings and a barcode entry, and a search view with
 * saved history. SearchModel holds the ranking and history lists that the two adapters are built
 * on, and after each model load or change the matching adapter is told to redraw. Submitting text,
 * tapping a ranking or tapping a history row all open SearchResultActivity with the chosen text in
 * the "keyword" extra. Each tracked tap logs an analytics event with a module and operation-name
 * map before acting.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Adapter.SearchHistoryAdapter;
import com.braneza.liujialing.Adapter.SearchListAdapter;
import com.braneza.liujialing.Model.SearchModel;
import com.braneza.liujialing.Protocol.RANK;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements OnClickListener, BusinessResponse{
	
	private LinearLayout top_view_back;
	private LinearLayout barcodeLayout;
	private ListView searchResultList;
	private LinearLayout hotSearchLayout;
	private LinearLayout searchHistoryLayout;
	private ListView searchHistoryList;
	private SearchListAdapter searchListAdapter;
	private EditText searchInput;
	private Button searchCancel;
	private SearchHistoryAdapter historyAdapter;
	private LinearLayout barcode;
	private Button clearHistoryButton;
	
	SearchModel dataModel;
	/**
	 * Rebuilt on every tracked tap, so it only carries the two entries of the latest event.
	 */
	Map<String, String> map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		top_view_back = (LinearLayout)findViewById(R.id.top_view_back);
		barcode = (LinearLayout)findViewById(R.id.barcode);
		barcodeLayout = (LinearLayout)findViewById(R.id.barcode_layout);
		barcodeLayout.setOnClickListener(this);
		hotSearchLayout = (LinearLayout)findViewById(R.id.hotsearch_layout);
		searchHistoryLayout = (LinearLayout)findViewById(R.id.search_history_layout);
		clearHistoryButton = (Button)findViewById(R.id.clear_history_button);
		clearHistoryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener uses dataModel, which is assigned later in onCreate; that works
				// because a click can only arrive after onCreate returns.
				map = new HashMap<String, String>();
				map.put("模块", "搜索");
				map.put("操作名称","搜索-清空搜索记录点击");
				MobclickAgent.onEvent(SearchActivity.this, "1030", map);
				dataModel.clearSearchHistory();
				historyAdapter.notifyDataSetChanged();
			}
			
		});
		
		dataModel = new SearchModel(this);
		dataModel.addResponseListener(this);
		
		// History is loaded before the history adapter is built over dataModel.searchHistory, so
		// the list has entries from the start.
		dataModel.loadHistory();
		
		searchResultList = (ListView)findViewById(R.id.search_result_list);
		searchResultList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps at a position equal to or past the list size are ignored, so only ranking
				// rows open results.
				if (position < dataModel.ranklist.size())
				{
					RANK rank = dataModel.ranklist.get(position);	
					Intent it = new Intent(SearchActivity.this, SearchResultActivity.class);
					it.putExtra("keyword", rank.title);
					startActivity(it);
				}

			}
			
		});
		
		searchHistoryList = (ListView)findViewById(R.id.search_history_list);
		searchHistoryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < dataModel.searchHistory.size())
				{
					String keyword = dataModel.searchHistory.get(position);
					Intent it = new Intent(SearchActivity.this, SearchResultActivity.class);
					it.putExtra("keyword", keyword);
					startActivity(it);
				}
			}
			
		});
		
		// The ranking adapter starts with whatever dataModel.ranklist holds and redraws when the
		// TopRankingApi reply reaches OnMessageResponse.
		searchListAdapter = new SearchListAdapter(this, dataModel.ranklist);
		searchResultList.setAdapter(searchListAdapter);		
		
		historyAdapter = new SearchHistoryAdapter(this, dataModel.searchHistory);
		searchHistoryList.setAdapter(historyAdapter);
		
		top_view_back.setOnClickListener(this);
		barcode.setOnClickListener(this);
		
		// The ranking request is sent after the adapter and listener exist, so its reply can
		// refresh searchListAdapter.
		dataModel.fetchHotRank();
		
		searchInput = (EditText)findViewById(R.id.search_input);
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true only when non-empty text was submitted; any other action, or empty
				// text, returns false and leaves the event to default handling. The keyword is
				// saved to history before the results screen opens.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					String keyword = searchInput.getText().toString();
					if (!"".equals(keyword))
					{
						map = new HashMap<String, String>();
						map.put("模块", "搜索");
						map.put("操作名称","搜索-搜索点击");
						MobclickAgent.onEvent(SearchActivity.this, "1028", map);
						dataModel.addKeywordToHistory(keyword);
						Intent it = new Intent(SearchActivity.this, SearchResultActivity.class);
						it.putExtra("keyword", keyword);
						startActivity(it);
						return true;
					}							
				}
				return false;
			}
			
		});
		
		// Focus is cleared before the focus listener is attached, so no state switch fires here;
		// the normal state is set explicitly at the end of onCreate.
		searchInput.clearFocus();
		searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
				{
					changeTosearchState();
				}
				else
				{
					changeToNormalState();
				}
			}		
		});
		
		searchCancel = (Button)findViewById(R.id.search_cancel);
		searchCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map = new HashMap<String, String>();
				map.put("模块", "搜索");
				map.put("操作名称","搜索-取消点击");
				MobclickAgent.onEvent(SearchActivity.this, "1029", map);
				changeToNormalState();
			}
		});
		
		changeToNormalState();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			map = new HashMap<String, String>();
			map.put("模块", "搜索");
			map.put("操作名称","搜索-返回点击");
			MobclickAgent.onEvent(SearchActivity.this, "1033", map);
			finish();
			break;
		case R.id.barcode_layout:
		case R.id.barcode:
			map = new HashMap<String, String>();
			map.put("模块", "搜索");
			map.put("操作名称","搜索-扫一扫点击");
			MobclickAgent.onEvent(SearchActivity.this, "1031", map);
			Intent intent = new Intent(SearchActivity.this, CaptureActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Hides back, barcode and hot lists, shows cancel and history, then reloads history and
	 * redraws so that keywords saved elsewhere appear.
	 */
	public void changeTosearchState()
	{
		top_view_back.setVisibility(View.GONE);
		searchCancel.setVisibility(View.VISIBLE);
		barcodeLayout.setVisibility(View.GONE);
		hotSearchLayout.setVisibility(View.GONE);
		searchHistoryList.setVisibility(View.VISIBLE);
		searchHistoryLayout.setVisibility(View.VISIBLE);
		
		dataModel.loadHistory();
		historyAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Called from startup, the cancel button and focus loss; it hides the keyboard first, then
	 * restores the normal layout.
	 */
	public void changeToNormalState()
	{
		CloseKeyBoard();
		
		top_view_back.setVisibility(View.VISIBLE);
		searchCancel.setVisibility(View.GONE);
		barcodeLayout.setVisibility(View.VISIBLE);
		hotSearchLayout.setVisibility(View.VISIBLE);
		searchHistoryLayout.setVisibility(View.GONE);
		searchHistoryList.setVisibility(View.GONE);
	}
	
	public void CloseKeyBoard()
	{	
		searchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		// Hiding needs the input's window token; no flags are passed.
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the ranking reply is handled here; other SearchModel replies are ignored by this
		// screen.
		if(url.endsWith("com_cmall_newscenter_api_TopRankingApi")) { 
			searchListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page id, pairing the visible time of this screen;
		// the history redraw picks up keywords saved before the results screen opened.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("1006");
		historyAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("1006");
	}
}
