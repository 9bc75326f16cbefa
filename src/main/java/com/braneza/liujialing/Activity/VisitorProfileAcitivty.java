/*
 * Shows a screen with login, register and settings entry points, plus two toggle buttons that
 * switch a set of tip texts. onCreate looks up the views and registers this activity as the single
 * click listener for all six clickable views. onClick dispatches on the view id: the login,
 * register and back clicks first log an analytics event with a module and an operation name, then
 * open the next screen or finish. The two toggle buttons only restyle views, and the settings
 * click opens a screen without logging. onResume and onPause pair the page-start and page-end
 * calls under the same page name.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class VisitorProfileAcitivty extends BaseActivity implements View.OnClickListener{

	private LinearLayout top_view_back;
	private TextView top_view_title ;
	private TextView setting;
	private Button login;
	private Button register;
	private Button my_follow;
	private Button apply_acitvty;
	private TextView tips1;
	private TextView tips2;
	private TextView tips3;
	/**
	 * Replaced with a new map on every logged click, so it only ever holds the parameters of the
	 * most recent event.
	 */
	Map<String, String> map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_profile);
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		login = (Button)findViewById(R.id.login);
		register = (Button)findViewById(R.id.register);
		my_follow = (Button)findViewById(R.id.my_follow);
		apply_acitvty = (Button) findViewById(R.id.apply_acitvty);
		tips1 = (TextView) findViewById(R.id.tv_tips1);
		tips2 = (TextView) findViewById(R.id.tv_tips2);
		tips3 = (TextView) findViewById(R.id.tv_tips3);
		top_view_title.setText("创建账户");
		top_view_back.setOnClickListener(this);
		setting = (TextView) findViewById(R.id.setting);
		// Made visible here in code, whatever visibility the layout gives it, so that the settings
		// entry can be tapped.
		setting.setVisibility(View.VISIBLE);
		setting.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		my_follow.setOnClickListener(this);
		apply_acitvty.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only ids whose listener was set in onCreate reach this switch; any other id matches no
		// case and does nothing.
		switch (v.getId()) {
		// Logs event "1001" before starting LoginActivity; this activity is not finished, so Back
		// returns here.
		case R.id.login:{
			map = new HashMap<String, String>();
			map.put("模块", "启动登录");
			map.put("操作名称", "启动-登录点击");
			MobclickAgent.onEvent(VisitorProfileAcitivty.this, "1001", map);
			Intent intent = new Intent(VisitorProfileAcitivty.this,LoginActivity.class);
			startActivity(intent);
			break;
		}
		
		case R.id.register:
		{
			map = new HashMap<String, String>();
			map.put("模块", "启动登录");
			map.put("操作名称", "启动-注册点击");
			MobclickAgent.onEvent(VisitorProfileAcitivty.this, "1002", map);
			Intent intent = new Intent(VisitorProfileAcitivty.this,RegisterActivity.class);
			startActivity(intent);
			
			break;
		}
					
		case R.id.top_view_back:
			{
				map = new HashMap<String, String>();
				map.put("模块", "启动登录");
				map.put("操作名称", "启动-返回点击");
				MobclickAgent.onEvent(VisitorProfileAcitivty.this, "1003", map);
				// The back click is logged as event "1003" before finish, so the event is recorded
				// even though the screen closes.
				VisitorProfileAcitivty.this.finish();
				break;
			}
			
		// my_follow and apply_acitvty act as a two-way toggle: the tapped button gets the brown
		// background and white text, and the other goes back to grey with black text. The
		// selection lives only in these view styles, and no field records it.
		case R.id.my_follow:
			my_follow.setBackgroundColor(Color.parseColor("#B97F51"));
			my_follow.setTextColor(Color.parseColor("#ffffff"));
			apply_acitvty.setBackgroundColor(Color.parseColor("#F7F7F7"));
			apply_acitvty.setTextColor(Color.parseColor("#000000"));
			tips1.setText("小雅粉丝们都在此分享");
			tips2.setText("快来关注您的菜！");
			tips3.setText("关注");
			break;
			
		case R.id.apply_acitvty:
			apply_acitvty.setBackgroundColor(Color.parseColor("#B97F51"));
			apply_acitvty.setTextColor(Color.parseColor("#ffffff"));
			my_follow.setBackgroundColor(Color.parseColor("#F7F7F7"));
			my_follow.setTextColor(Color.parseColor("#000000"));
			tips1.setText("小雅粉丝们都在此参与活动");
			tips2.setText("快来参与活动吧！");
			tips3.setText("报名参加");
			break;
			
		case R.id.setting:
			{
				Intent intent = new Intent(VisitorProfileAcitivty.this,PersonalCenterSetUpActivity.class);
				startActivity(intent);
				break;
			}

		}
		
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VisitorProfileAcitivty"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume so the two calls pair
		// up.
		MobclickAgent.onPageEnd("VisitorProfileAcitivty"); 
		MobclickAgent.onPause(this);
	}

}
