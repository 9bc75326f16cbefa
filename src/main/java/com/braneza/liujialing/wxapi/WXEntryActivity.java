package com.braneza.liujialing.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.R;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;

import org.json.JSONObject;

/**
 * Stand-in for the WeChat share screen (the social apps are other programs, not rebuilt): it shows
 * what would be shared ("share_title", "share_content", "share_url") and hands it to Android's share
 * chooser (Intent.ACTION_SEND). When the user confirms there (the chooser comes back RESULT_OK), the
 * share of "share_id" is reported by "share_type": 1 an activity (ActivityModel.activityShare),
 * 0 a feed or 2 a posted feed (FeedModel.feedShare). The screens that wait for it get an EventBus
 * Message, what 17 for a feed and 13 for an activity, obj the id and arg1 the new share total; then
 * it closes.
 */
public class WXEntryActivity extends BaseActivity implements BusinessResponse
{
	private FeedModel feedModel;
	private ActivityModel activityModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_entry);
		String title = getIntent().getStringExtra("share_title");
		String content = getIntent().getStringExtra("share_content");
		String url = getIntent().getStringExtra("share_url");
		((TextView) findViewById(R.id.share_title)).setText(title);
		((TextView) findViewById(R.id.share_content)).setText(content);
		((TextView) findViewById(R.id.share_url)).setText(url);
		findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		if (savedInstanceState == null)
		{
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
					.putExtra(Intent.EXTRA_TEXT, url == null ? content : content + " " + url);
			startActivityForResult(Intent.createChooser(send, title), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
		{
			finish();
		}
		else if (getIntent().getIntExtra("share_type", 0) == 1)
		{
			activityModel = new ActivityModel(this);
			activityModel.addResponseListener(this);
			activityModel.activityShare(getIntent().getStringExtra("share_id"));
		}
		else
		{
			feedModel = new FeedModel(this);
			feedModel.addResponseListener(this);
			feedModel.feedShare(getIntent().getStringExtra("share_id"));
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
	{
		Message msg = new Message();
		msg.what = activityModel == null ? 17 : 13;
		msg.obj = getIntent().getStringExtra("share_id");
		msg.arg1 = activityModel == null ? feedModel.share_count : activityModel.share_count;
		EventBus.getDefault().post(msg);
		finish();
	}
}
