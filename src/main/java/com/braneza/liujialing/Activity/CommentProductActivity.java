/*
 * Shows the product-review screen with its title, makes the comment view visible and closes on the
 * back button. It registers as a BusinessResponse but takes no action on any response.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentProductActivity extends BaseActivity implements
		BusinessResponse, View.OnClickListener {
	private LinearLayout top_view_back;
	private TextView top_view_title;
	private TextView comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_product);
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		comment = (TextView) findViewById(R.id.comment);
		// Shown explicitly in code rather than left to the layout's own setting.
		comment.setVisibility(View.VISIBLE);
		top_view_back.setOnClickListener(this);
		top_view_title.setText("评价宝贝");

	}

	/**
	 * No request is made on this screen, so responses are ignored.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		}
	}
}
