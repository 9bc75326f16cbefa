package com.braneza.liujialing.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the top bar over the chosen tab's page (fragment_container) and the bottom tabs
 * (TabsFragment). The top bar shows the tab's title; search is on the home tab and posting a
 * feed on the share tab (a login first); the personal centre is on every tab.
 */
public class LiujialingMainActivity extends FragmentActivity implements View.OnClickListener
{
	private TextView topViewTitle;
	private View indexSearch;
	private View sendFeed;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		topViewTitle = (TextView) findViewById(R.id.top_view_title);
		indexSearch = findViewById(R.id.index_search);
		sendFeed = findViewById(R.id.send_feed);
		sendFeed.setOnClickListener(this);
		findViewById(R.id.person_center).setOnClickListener(this);
	}

	/** Shows the top bar of the tab "tab_one" to "tab_five". */
	public void setTopView(String tabName)
	{
		String[] tabs = {"tab_one", "tab_two", "tab_three", "tab_four", "tab_five"};
		String[] titles = {"首页", "风采", "分享", "品牌", "社区"};
		for (int i = 0; i < tabs.length; i++)
		{
			if (tabs[i].equals(tabName))
			{
				topViewTitle.setText(titles[i]);
			}
		}
		indexSearch.setVisibility("tab_one".equals(tabName) ? View.VISIBLE : View.GONE);
		sendFeed.setVisibility("tab_three".equals(tabName) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.send_feed:
			if (getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("isLogin", false))
			{
				startActivity(new Intent(this, LiuSendFeedAcitivity.class));
			}
			else
			{
				showLoginDialog();
			}
			break;
		case R.id.person_center:
			startActivity(new Intent(this, personalCenter()));
			break;
		}
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/** Asks a logged-out user to log in, as the brand tab's cart does; the positive button opens the login. */
	private void showLoginDialog()
	{
		final LiuDialog dialog = new LiuDialog(this, "您还没登录，是否登录？");
		dialog.show();
		dialog.positive.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				startActivity(new Intent(LiujialingMainActivity.this, LoginActivity.class));
			}
		});
	}

	/** The personal centre of the stored user's group; the visitor's when logged out. */
	private Class<?> personalCenter()
	{
		SharedPreferences shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (!shared.getBoolean("isLogin", false))
		{
			return VisitorProfileAcitivty.class;
		}
		USER user = new USER();
		try
		{
			user.fromJson(new JSONObject(shared.getString("user", "{}")));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (user.group == ENUM_USER_GROUP.ORGANIZER.value())
		{
			return OrganizerFansActivity.class;
		}
		if (user.group == ENUM_USER_GROUP.ADMIN.value())
		{
			return JialingCenterActivity.class;
		}
		return ProfileForFans.class;
	}
}
