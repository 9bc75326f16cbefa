/*
 * Fills the about screen's title and a version line made of the app name, " V" and the version
 * name from LiujialingApp.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.R;

/**
 * About us: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		((TextView) findViewById(R.id.top_view_title)).setText("关于我们");
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " V" + LiujialingApp.getAppVersionName(this));
		// Back only finishes this screen, returning to the screen that opened it.
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
