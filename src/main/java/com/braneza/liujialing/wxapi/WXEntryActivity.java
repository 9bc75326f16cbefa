package com.braneza.liujialing.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.braneza.liujialing.R;

/**
 * Stand-in for the WeChat share screen (the WeChat share service is not rebuilt): it shows what
 * would be shared ("share_title", "share_content", "share_url") and closes.
 */
public class WXEntryActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_entry);
		((TextView) findViewById(R.id.share_title)).setText(getIntent().getStringExtra("share_title"));
		((TextView) findViewById(R.id.share_content)).setText(getIntent().getStringExtra("share_content"));
		((TextView) findViewById(R.id.share_url)).setText(getIntent().getStringExtra("share_url"));
		findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
