/*
 * Shows the user's points balance, level stars and a paged points history. UserModel fills
 * score_histories for MyScoreAdapter, while a UserForFansModel loads member info for the balance
 * and level; both replies reach OnMessageResponse and are told apart by URL suffix. Both requests
 * start in onCreate, and refresh or load-more touches only the history. The member-info model is
 * also published in the static dataModel, which onDestroy clears only if it still holds this
 * screen's instance.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.MyScoreAdapter;
import com.braneza.liujialing.Model.UserForFansModel;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener,BusinessResponse,IXListViewListener{
	
	private LinearLayout top_view_back;
	private TextView top_view_title, score;
	private RelativeLayout score_explain;
	private SharedPreferences shared;
	private XListView score_histrory;
	private MyScoreAdapter myScoreAdapter;
	private UserModel userModel;
	/**
	 * Static so code outside this screen can reach the model; ownDataModel remembers which
	 * instance this screen created.
	 */
	public static UserForFansModel dataModel;
	private UserForFansModel ownDataModel;
	private ImageView leve1,leve2,leve3,leve4,leve5;

	Map<String,String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_score);

		// The points header is inflated apart from the layout, so its views are looked up on the
		// inflated view, not through the activity.
		View my_score_header = getLayoutInflater().inflate(R.layout.my_score_header_layout, null);
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		score = (TextView) my_score_header.findViewById(R.id.score);
		// shared is opened here but not read anywhere else in this class.
		shared = getSharedPreferences("user_info", MODE_PRIVATE);

		dataModel = new UserForFansModel(this);
		ownDataModel = dataModel;
		dataModel.addResponseListener(this);

		leve1 = (ImageView)my_score_header.findViewById(R.id.leve1);
		leve2 = (ImageView)my_score_header.findViewById(R.id.leve2);
		leve3 = (ImageView)my_score_header.findViewById(R.id.leve3);
		leve4 = (ImageView)my_score_header.findViewById(R.id.leve4);
		leve5 = (ImageView)my_score_header.findViewById(R.id.leve5);

		score_explain = (RelativeLayout) my_score_header.findViewById(R.id.score_explain);
		score_explain.setOnClickListener(this);
		score_histrory = (XListView)findViewById(R.id.score_histrory);
		score_histrory.setPullLoadEnable(true);
		score_histrory.setPullRefreshEnable(true);
		score_histrory.setXListViewListener(this, 0);
		top_view_title.setText("我的积分");
		top_view_back.setOnClickListener(this);

		View headView =  getLayoutInflater().inflate(R.layout.my_score_item_headview, null);
		// The points header and the history title header are added before myScoreAdapter is
		// attached, and appear in that order above the history rows.
		score_histrory.setAdapter(null);
		score_histrory.addHeaderView(my_score_header);
		score_histrory.addHeaderView(headView);

		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		myScoreAdapter = new MyScoreAdapter(this, userModel.score_histories);
		score_histrory.setAdapter(myScoreAdapter);

		// The two requests run independently, so either response may arrive first.
		userModel.getListScore();
		dataModel.getUserInfo();


	}

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        if (url.endsWith("com_cmall_newscenter_api_UserListScoreApi")) {
            // Both loading indicators stop whether this reply came from a refresh or a load-more.
            score_histrory.stopLoadMore();
            score_histrory.stopRefresh();

            // A score_more of 0 turns load-more off; any other value keeps it on.
            if (userModel.score_more == 0){
                score_histrory.setPullLoadEnable(false);
            }else {
                score_histrory.setPullLoadEnable(true);
            }
            myScoreAdapter.notifyDataSetChanged();
        }

        if (url.endsWith("com_cmall_membercenter_api_GetMemberInfo")) {

            // The reply is read from ownDataModel, the model this screen created, rather than the
            // static field.
            USER user = ownDataModel.user;
            score.setText(user.score + "");

            // Stars above the level are hidden: level 2 hides leve3 to leve5, leve1 is never
            // hidden, and level 5 or any other value hides none. Stars are only hidden here and
            // never shown again.
            int level = Utils.getLevel(user.level);
            if (level == 1){

            	leve2.setVisibility(View.GONE);
            	leve3.setVisibility(View.GONE);
            	leve4.setVisibility(View.GONE);
            	leve5.setVisibility(View.GONE);
            }else if (level == 2){
            	leve3.setVisibility(View.GONE);
            	leve4.setVisibility(View.GONE);
            	leve5.setVisibility(View.GONE);
            }else if (level == 3){
            	leve4.setVisibility(View.GONE);
            	leve5.setVisibility(View.GONE);
            }else if (level == 4){
            	leve5.setVisibility(View.GONE);
            }
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			map = new HashMap<String, String>();
			map.put("模块", "我的积分");
			map.put("操作名称", "我的积分-返回点击");
			MobclickAgent.onEvent(this, "1225", map);
			finish();
			break;

		// Logs the click, then opens the level and points explanation page in WebViewActivity.
		case R.id.score_explain:
			map = new HashMap<String, String>();
			map.put("模块", "我的积分");
			map.put("操作名称", "我的积分-等级/积分说明点击");
			MobclickAgent.onEvent(this, "1224", map);
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("weburl", "http://app.example/capp/web/introduction/gradeIntegral.ftl");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

    @Override
    public void onRefresh(int id) {
        // Refresh reloads only the history; the balance and level are not fetched again.
        userModel.getListScore();
    }

    @Override
    public void onLoadMore(int id) {
        userModel.getListScoreMore();
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("1059");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1059");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If another screen has since put its own model in the static field, that model is left in
		// place; only this screen's own instance is cleared.
		if (dataModel == ownDataModel) {
			dataModel = null;
		}
	}
}
