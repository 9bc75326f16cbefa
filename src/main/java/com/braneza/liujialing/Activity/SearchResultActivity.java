/*
 * Shows feed results for a keyword passed in the "keyword" extra and lets the user search again
 * from the same screen. SearchModel fills searchFeedResult, the list FeedListAdapter is built on,
 * and each fetch reply lands in OnMessageResponse. That callback stops any list loading indicator
 * and chooses between the list and an empty layout. The XListView has pull-to-load on and
 * pull-to-refresh off, and its onRefresh and onLoadMore callbacks call fetchHotSearch and
 * fetchNextHotSearch with the current keyword.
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
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.FeedListAdapter;
import com.braneza.liujialing.Model.SearchModel;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity implements IXListViewListener, OnClickListener, BusinessResponse{

	private LinearLayout top_view_back;
	private XListView searchResultList;
	private LinearLayout searchEmptyLayout;
	private FeedListAdapter feedListAdapter;
	private EditText searchInput;
	private Button searchCancel;
	
	/**
	 * Replaced on every IME search action, so later refresh and load-more calls use the latest
	 * typed text.
	 */
	String keyword;
	SearchModel dataModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity);
		
		top_view_back = (LinearLayout)findViewById(R.id.top_view_back);
		top_view_back.setOnClickListener(this);
		
		keyword = getIntent().getStringExtra("keyword");
		searchResultList = (XListView)findViewById(R.id.search_result_list);
		searchEmptyLayout = (LinearLayout)findViewById(R.id.search_empty_layout);
		
		dataModel = new SearchModel(this);
		dataModel.addResponseListener(this);
		
		feedListAdapter = new FeedListAdapter(this, dataModel.searchFeedResult);
		
		// The first request is sent right away; its results come back in OnMessageResponse.
		dataModel.fetchHotSearch(keyword);
		
        searchResultList.setPullLoadEnable(true);
        searchResultList.setPullRefreshEnable(false);
        searchResultList.setAdapter(feedListAdapter);
        // The 0 is the id handed back to onRefresh and onLoadMore.
        searchResultList.setXListViewListener(this, 0);
        searchResultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Positions are shifted by one, and position 0 or any position past the last feed
				// is ignored; for example, tapping position 1 opens searchFeedResult.get(0), and
				// with 5 feeds position 6 does nothing.
				if ((position - 1< dataModel.searchFeedResult.size()) && (position - 1) >= 0)
				{
					FEED feed = dataModel.searchFeedResult.get(position - 1);
					
					Intent intent = new Intent(SearchResultActivity.this, FeedDetailActivity.class);
					intent.putExtra("feed", feed);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);		
				}				
			}        	
        });
        
        searchInput = (EditText)findViewById(R.id.search_input);
        searchInput.setText(keyword);
        searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					// keyword is overwritten before the length check, so an empty search still
					// replaces it; any search action returns true, even when no fetch is made.
					keyword = searchInput.getText().toString();
					if (keyword.length() > 0)
					{
					    dataModel.addKeywordToHistory(keyword);
					    dataModel.fetchHotSearch(keyword);
					}
					ret = true;
				}
				return ret;
			}
			
		});
        
        // Focus is cleared before the focus listener is attached, so no state switch fires;
        // onCreate ends by setting the normal state explicitly.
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
			public void onClick(View v) 
			{				
				changeToNormalState();
			}       	
        });
        
        changeToNormalState();
	}

	/**
	 * Only swaps the back button for the cancel button; nothing else in the layout changes.
	 */
	public void changeTosearchState()
	{
		top_view_back.setVisibility(View.GONE);
		searchCancel.setVisibility(View.VISIBLE);
	}
	
	public void changeToNormalState()
	{
		CloseKeyBoard();
		
		top_view_back.setVisibility(View.VISIBLE);
		searchCancel.setVisibility(View.GONE);
	}

	public void CloseKeyBoard()
	{	
		searchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.top_view_back:
			finish();    		
			break;
		}
	}
		
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if(url.endsWith("com_cmall_newscenter_api_PopularSearchApi")) {
			// Both the header and footer indicators are stopped, since the reply may answer either
			// a first fetch or a load-more.
			searchResultList.stopRefresh();
			searchResultList.stopLoadMore();
			// A non-empty result shows the list and turns pull-to-load off; an empty result hides
			// the list and shows the empty layout.
			if (dataModel.searchFeedResult.size() > 0)
			{
				searchEmptyLayout.setVisibility(View.GONE);
				searchResultList.setVisibility(View.VISIBLE);
				feedListAdapter.notifyDataSetChanged();
				searchResultList.setPullLoadEnable(false);
			}
			else
			{
				searchEmptyLayout.setVisibility(View.VISIBLE);
				searchResultList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		dataModel.fetchHotSearch(keyword);
	}

    @Override
    public void onLoadMore(int id) {
    	dataModel.fetchNextHotSearch(keyword);
    }
}
