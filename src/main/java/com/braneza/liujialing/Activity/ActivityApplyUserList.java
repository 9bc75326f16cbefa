/*
 * Lists the users who applied to the activity in the "apply_message" extra. MessageModel fills its
 * applyUsers list, which the adapter shows directly. Each successful reply reaches
 * OnMessageResponse, which ends any spinner, allows load-more only when apply_user_more is
 * nonzero, and redraws the list. Pull-to-refresh asks for the first page again, and load-more asks
 * for the next one.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.braneza.liujialing.Adapter.ActivityUserListAdapter;
import com.braneza.liujialing.Model.MessageModel;
import com.braneza.liujialing.Protocol.APPLY_MESSAGE;
import com.braneza.liujialing.R;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The users who applied to an activity ("apply_message"), a page at a time.
 */
public class ActivityApplyUserList extends BaseActivity implements BusinessResponse, IXListViewListener
{
	private XListView userList;
	private ActivityUserListAdapter adapter;
	private MessageModel messageModel;
	private APPLY_MESSAGE applyMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_user_list);
		((TextView) findViewById(R.id.top_view_title)).setText("报名用户");
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		applyMessage = (APPLY_MESSAGE) getIntent().getSerializableExtra("apply_message");
		messageModel = new MessageModel(this);
		messageModel.addResponseListener(this);
		userList = (XListView) findViewById(R.id.apply_user_list);
		// Load-more stays off until a reply reports that more pages exist.
		userList.setPullLoadEnable(false);
		userList.setXListViewListener(this, 0);
		// The adapter shares messageModel.applyUsers, so it is built after the model and needs
		// only notifyDataSetChanged after each reply.
		adapter = new ActivityUserListAdapter(this, messageModel.applyUsers);
		userList.setAdapter(adapter);
		messageModel.getActivityUserList(applyMessage.activity);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		// The same handler serves the first load, refresh and load-more, so both spinners are
		// stopped whichever one started the request.
		userList.stopRefresh();
		userList.stopLoadMore();
		userList.setPullLoadEnable(messageModel.apply_user_more != 0);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh(int id)
	{
		messageModel.getActivityUserList(applyMessage.activity);
	}

	@Override
	public void onLoadMore(int id)
	{
		messageModel.getActivityUserListMore(applyMessage.activity);
	}
}
