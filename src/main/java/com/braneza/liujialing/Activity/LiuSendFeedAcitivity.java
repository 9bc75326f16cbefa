/*
 * Lets the signed-in user choose which column a new post goes to, then opens the compose screen.
 * It parses the user saved as JSON in preferences and shows their name and avatar. It fills two
 * horizontal column lists from ColumnModel, first from cache and then from the network, whose
 * replies come back through OnMessageResponse and refresh the adapters. The selection itself
 * arrives as EventBus Message events while the screen is resumed. The next button forwards the
 * chosen column_id and the sync flags to LiuSendFeedDetailActivity.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.RoundedWebImageView;
import com.ZalteZa.view.ToastView;
import com.external.HorizontalList.widget.HListView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Adapter.LiuSendFeedShareColumnAdapter;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.ColumnModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.ENUM_COLUMN_TYPE;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuSendFeedAcitivity extends BaseActivity implements BusinessResponse
{
	private TextView name;
	private RoundedWebImageView head;
	private LinearLayout top_view_back;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private SharedPreferences shared;
	private TextView next;//下一步

	private HListView column_list;
	private	HListView fengcai_column_list;
	private ColumnModel columnModel;
	private LiuSendFeedShareColumnAdapter liuSendFeedColumnAdapter;//分享栏目
	private LiuSendFeedShareColumnAdapter liuSendFeedFengcaiColumnAdapter;//风采栏目

	private static final int COLUMN_TYPE_SHARE = 1;//分享栏目
	private static final int COLUMN_TYPE_FENGCAI = 2;//风采栏目

	/**
	 * Filtered copy of the model's fengcai columns that holds only FEED-type entries. The fengcai
	 * adapter is bound to this exact list object, so it must be cleared and refilled in place,
	 * never replaced.
	 */
	private ArrayList<COLUMN> share_fengcai = new ArrayList<COLUMN>();

	private COLUMN column;
	private USER user;

	private TextView tongbu_column;//已选择的发送栏目
	/**
	 * Stays null until a column is picked and becomes "" after a deselect; the next button treats
	 * both as "no column chosen".
	 */
	private String column_id;//发布栏目

	private LinearLayout tongbu_sina;
	private LinearLayout tongbu_tencent;
	private ImageView sina;
	private ImageView tencent;

	/**
	 * Nothing in this activity changes isChooseDongtai, so it is passed on as true.
	 */
	private Boolean isChooseDongtai = true;
	private Boolean isChooseSina = true;
	private Boolean isChooseTencent = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liu_send_feed);
		shared = getSharedPreferences("user_info", MODE_PRIVATE);

		// The default "" means no saved user. In that case user stays null, and a JSON parse
		// failure leaves it only partly filled.
		String userStr = shared.getString("user", "");
		if(!"".equals(userStr))
		{
			try
			{
				user = new USER();
				user.fromJson(new JSONObject(userStr));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		top_view_back = (LinearLayout)findViewById(R.id.top_view_back);
		top_view_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		name = (TextView)findViewById(R.id.name);
		head = (RoundedWebImageView)findViewById(R.id.head);
		name.setText(user.nickname);
		imageLoader.displayImage(user.avatar.thumb,head,LiujialingApp.options_head);

		next = (TextView)findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks moving on until an onEvent selection has set a non-empty column_id.
				if (column_id == null || column_id.equals(""))
				{
					ToastView toast = new ToastView(LiuSendFeedAcitivity.this, "请选择发送栏目");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else
				{
					Intent intent = new Intent(LiuSendFeedAcitivity.this,LiuSendFeedDetailActivity.class);
					intent.putExtra(LiuSendFeedDetailActivity.IS_CHOOSE_DONGTAI,isChooseDongtai);
					intent.putExtra(LiuSendFeedDetailActivity.IS_CHOOSE_SINA, isChooseSina);
					intent.putExtra(LiuSendFeedDetailActivity.IS_CHOOSE_TENCENT, isChooseTencent);
					intent.putExtra(LiuSendFeedDetailActivity.SHARE_COLUMN, column_id);
					startActivity(intent);
					// Finishing here means the compose screen's cancel button must start this
					// activity again rather than return to it.
					finish();
				}
			}
		});

		tongbu_column = (TextView) findViewById(R.id.tongbu_column);

		//加载本地缓存的column
		columnModel = new ColumnModel(this);
		columnModel.addResponseListener(this);
		// Cached columns load before the adapters are set, so the lists can show stored data at
		// once; the fetches below later refresh them through OnMessageResponse.
		columnModel.loadCacheSharedColumn();
		columnModel.loadCacheFengcaiColumn();

		//分享栏目
		column_list = (HListView)findViewById(R.id.column_list);
		//风采栏目
		fengcai_column_list = (HListView)findViewById(R.id.fengcai_column_list);

		setColumnListAdapter();
		setFengcaiColumnListAdapter();

		columnModel.fetchShareColumn();
		columnModel.fetchFengcaiColumn();

		column_list.setOverScrollMode(View.OVER_SCROLL_NEVER);

		sina = (ImageView)findViewById(R.id.sina);
		tencent = (ImageView)findViewById(R.id.tencent);

		tongbu_sina = (LinearLayout)findViewById(R.id.tongbu_sina);
		tongbu_tencent= (LinearLayout)findViewById(R.id.tongbu_tencent);

		tongbu_sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChooseSina)
				{
					sina.setImageResource(R.drawable.ico_xinlang_uncheck);
					isChooseSina = false;
				}
				else
				{
					sina.setImageResource(R.drawable.share_btn_xinlang);
					isChooseSina = true;
				}
			}
		});
		tongbu_tencent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChooseTencent)
				{
					tencent.setImageResource(R.drawable.ico_tengxun_uncheck);
					isChooseTencent = false;
				}
				else
				{
					tencent.setImageResource(R.drawable.share_btn_tengxun);
					isChooseTencent = true;
				}
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		// Replies are routed by URL suffix, and any other URL is ignored; each branch re-runs its
		// adapter setup against the model's updated list.
		if(url.endsWith("com_cmall_newscenter_api_ShareColumnApi"))
		{
			setColumnListAdapter();
		}
		else if(url.endsWith("com_cmall_newscenter_api_FengCaiColumnApi"))
		{
			setFengcaiColumnListAdapter();
		}
	}

	/**
	 * 分享栏目列表
	 */
	private void setColumnListAdapter()
	{
		// Creates the adapter the first time the list has items. After that, the call notifies
		// the adapter of the changed list.
		if(columnModel.columnArrayList.size() > 0)
		{
			if(liuSendFeedColumnAdapter == null)
			{
				liuSendFeedColumnAdapter = new LiuSendFeedShareColumnAdapter(this, columnModel.columnArrayList, COLUMN_TYPE_SHARE);
				column_list.setAdapter(liuSendFeedColumnAdapter);
			}
			else
			{
				liuSendFeedColumnAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 风采栏目列表
	 */
	private void setFengcaiColumnListAdapter()
	{
		// Same setup as the share list. Every call rebuilds the copied list, then creates the
		// adapter the first time and notifies it after that.
		if(columnModel.fengcaiColumnArrayList.size() > 0)
		{
			// Rebuilding in place keeps the adapter's list reference valid, so
			// notifyDataSetChanged below sees the new contents.
			share_fengcai.clear();
			for (int i = 0;i<columnModel.fengcaiColumnArrayList.size();i++)
			{
				COLUMN column = columnModel.fengcaiColumnArrayList.get(i);
				// Only columns whose type equals ENUM_COLUMN_TYPE.FEED are offered as targets;
				// other types are dropped from the copy.
				if (column.type == ENUM_COLUMN_TYPE.FEED.value())
				{
					share_fengcai.add(column);
				}
			}
			if(liuSendFeedFengcaiColumnAdapter == null)
			{
				liuSendFeedFengcaiColumnAdapter = new LiuSendFeedShareColumnAdapter(this, share_fengcai, COLUMN_TYPE_FENGCAI);
				fengcai_column_list.setAdapter(liuSendFeedFengcaiColumnAdapter);
			}
			else
			{
				liuSendFeedFengcaiColumnAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Every event posted to the default bus while this screen is registered lands here and is cast
	 * to Message. what selects the action, obj carries the COLUMN and arg1 its list type.
	 */
	public void onEvent(Object event)
	{
		Message message = (Message)event;
		// 23: 栏目已选择, 24: 取消选择
		if(message.what == 23)
		{
			// Example: what 23 with arg1 1 and a column named "x" stores its id and shows the
			// share-prefixed label with "x" in the colored span.
			column = (COLUMN)message.obj;
			column_id = column.id;
			tongbu_column.setVisibility(View.VISIBLE);
			// arg1 is the column's type. Any other value shows the label with its previous text.
			if (message.arg1 == COLUMN_TYPE_SHARE)
			{
				tongbu_column.setText(Html.fromHtml("已选择发送到 <font color=#D29F77>玲分享-" + column.name + " </font> 栏目"));
			}
			else if (message.arg1 == COLUMN_TYPE_FENGCAI)
			{
				tongbu_column.setText(Html.fromHtml("已选择发送到 <font color=#D29F77>玲风采-" + column.name + " </font> 栏目"));
			}
		}
		else if(message.what == 24)
		{
			tongbu_column.setVisibility(View.GONE);
			column = null;
			// Reset to "" rather than null; the next button's check rejects either value.
			column_id="";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume and unregistering in onPause means selections are only handled
		// while this screen is in the foreground.
		if(!EventBus.getDefault().isregister(this))
			EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(EventBus.getDefault().isregister(this))
			EventBus.getDefault().unregister(this);
	}
}
