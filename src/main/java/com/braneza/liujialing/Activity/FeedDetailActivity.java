/*
 * Shows one feed item as the header of its paged comment list and lets a logged-in user post a
 * comment or reply to one. The feed arrives in the intent as a FEED object or only as an id; with
 * only the id, FeedModel fetches the details and OnMessageResponse binds the header later.
 * CommentModel loads the comments: pull-to-refresh reloads the first page and load-more fetches
 * the next. Send checks the login flag and the text length, then calls sendComment or
 * replyCommentApi. A successful send clears the input and reloads the comments. EventBus
 * registration follows onResume and onPause.
 */
package com.braneza.liujialing.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.EmojiEditText;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.CommentListAdapter;
import com.braneza.liujialing.Model.CommentModel;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.FeedItemCell;
import com.braneza.liujialing.component.FeedItemWebCell;
import com.braneza.liujialing.component.LiuDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedDetailActivity extends BaseActivity implements
		BusinessResponse, View.OnClickListener, IXListViewListener {
	/**
	 * Header kinds chosen by getItemViewType from the feed's link.
	 */
	protected static final int TYPE_NORMAL = 0;
	protected static final int TYPE_WEBCELL = 1;
	private static final int REQUEST_SHARE = 1;
	private LinearLayout top_view_back;
	private TextView top_view_title;
	private XListView comment_list;
	private CommentListAdapter commentAdapter;
	private FeedModel feedModel;
	private CommentModel commentModel;
	private EmojiEditText feed_detail_comment_cont;
	private Button feed_detail_comment_send;
	private FEED feed;
	/**
	 * Set when a comment row is tapped; picks reply rather than new comment at send time.
	 */
	private Boolean isReply = false;
	/**
	 * Index into commentModel.comments, not a list row; header views are already subtracted.
	 */
	private int reply_positon;
	/**
	 * Set only when the intent carries no FEED object.
	 */
	private String feedId = null;
	private SharedPreferences shared;
	Map<String, String> map;
	/**
	 * Both header cells are inflated once; bindData attaches whichever fits the feed.
	 */
	FeedItemWebCell itemWebCell = null;
	FeedItemCell itemNormalCell = null;
	public static final String FEED = "feed";
	public static final String FEEDID = "feed_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_detail);
		// Read for the isLogin flag at send time.
		shared = getSharedPreferences("user_info", MODE_PRIVATE);
		feed = (FEED) this.getIntent().getSerializableExtra(FEED);
		if (feed == null) {
			feedId = this.getIntent().getStringExtra(FEEDID);
		}
		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		comment_list = (XListView) findViewById(R.id.comment_list);
		itemWebCell = (FeedItemWebCell) getLayoutInflater().inflate(
				R.layout.feed_item_web_cell, null);
		itemNormalCell = (FeedItemCell) getLayoutInflater().inflate(
				R.layout.feed_item_cell, null);

		feed_detail_comment_cont = (EmojiEditText) findViewById(R.id.feed_detail_comment_cont);
		feed_detail_comment_send = (Button) findViewById(R.id.feed_detail_comment_send);

		top_view_title.setText("资讯详情");
		top_view_back.setOnClickListener(this);
		feed_detail_comment_send.setOnClickListener(this);

		feedModel = new FeedModel(this);
		feedModel.addResponseListener(this);
		// With only an id, the header is bound once the feed details response arrives.
		if (feed == null) {
			feedModel.fetchInforMationFeedDetail(feedId);
		} else {
			bindData();
		}
		commentModel = new CommentModel(this);
		commentModel.addResponseListener(this);
		// The id 0 passed here comes back in onRefresh and onLoadMore.
		comment_list.setXListViewListener(this, 0);
		comment_list.setPullLoadEnable(true);
		comment_list.setPullRefreshEnable(true);
		comment_list.setRefreshTime();

		// The adapter gets commentModel.comments; setAdapterCont calls notifyDataSetChanged after
		// each comment page loads.
		commentAdapter = new CommentListAdapter(this, commentModel.comments);
		comment_list.setAdapter(commentAdapter);
		if (feed != null) {
			commentModel.fetchFirstCommentList(feed.id);
		} else {
			commentModel.fetchFirstCommentList(feedId);
		}

		comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// 点击评论条目（true为回复别人的评论）
				if ((position - comment_list.getHeaderViewsCount()) < commentModel.comments
						.size()
						&& (position - comment_list.getHeaderViewsCount()) >= 0) {
					// Stored as a comment index for the later send. Pull-to-refresh drops the
					// reply, so the index is not reused on a reloaded first page; load-more only
					// appends, so the index stays valid.
					reply_positon = position
							- comment_list.getHeaderViewsCount();
					// Header rows come before comments, so the row position is shifted. With 2
					// headers, row 5 is comment 3, accepted only if the list holds more than 3
					// comments.
					feed_detail_comment_cont.setHint("回复："
							+ commentModel.comments.get(
									position - comment_list.getHeaderViewsCount()).user.nickname);
					isReply = true;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 得到InputMethodManager的实例
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
					// 这个方法是切换软键盘开启与关闭状态的
					feed_detail_comment_cont.requestFocus();
				}
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// A comment page arrived: stop the spinners and update load-more.
		if (url.endsWith("com_cmall_newscenter_api_InforMationCommentApi")) {

			setAdapterCont();
		}

		// A new comment was posted: reset the input to comment mode, reload the first page and
		// post the feed id on the EventBus.
		if (url.endsWith("com_cmall_newscenter_api_InforMationSendCommentsApi")) {
			CloseKeyBoard();
			isReply = false;
			feed_detail_comment_cont.setText("");
			feed_detail_comment_cont.setHint("说点什么吧");
			commentModel.fetchFirstCommentList(feed.id);
			Message msg = new Message();
			msg.what = 19;// 更新评论数
			msg.obj = feed.id;
			EventBus.getDefault().post(msg);
		}

		if (url.endsWith("com_cmall_newscenter_api_InforMationReplyCommentsApi")) {

			isReply = false;
			CloseKeyBoard();
			feed_detail_comment_cont.setText("");
			feed_detail_comment_cont.setHint("说点什么吧");
			commentModel.fetchFirstCommentList(feed.id);
		} else {
			// Checked only when the URL is not the reply API. Once the feed arrives it is stored,
			// the header is bound and the list is refreshed.
			if (url.endsWith("com_cmall_newscenter_api_InforMationFeedDetailsApi")) {
				if (feedModel.feed != null) {
					feed = feedModel.feed;
					bindData();
					setAdapterCont();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			map = new HashMap<String, String>();
			map.put("模块", "信息列表");
			map.put("操作名称", "Feed-返回点击");
			MobclickAgent.onEvent(FeedDetailActivity.this, "1034", map);
			finish();
			break;
		case R.id.feed_detail_comment_send:

			String commentStr = feed_detail_comment_cont.getText().toString();
			// The login flag defaults to false, so a missing preference counts as logged out.
			if (!shared.getBoolean("isLogin", false)) {
				final LiuDialog dialog = new LiuDialog(FeedDetailActivity.this,
						"需要登录才能进行后续操作，是否登录？");
				dialog.show();
				dialog.positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(FeedDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
					}
				});
				dialog.negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			} else {
				if (commentStr.equals("")) {
					ToastView toast = new ToastView(FeedDetailActivity.this,
							"请输入评论内容");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (commentStr.trim().length() < 10) {
					ToastView toast = new ToastView(FeedDetailActivity.this,
							"最少输入10个字");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					map = new HashMap<String, String>();
					map.put("模块", "评论");
					map.put("操作名称", "评论确定点击");
					MobclickAgent.onEvent(FeedDetailActivity.this, "1022", map);

					// While the feed is still loading by id, nothing is sent; break leaves the
					// switch.
					if (feed == null) {
						break;
					}
					if (isReply) {
						// The reply goes to the id of the comment stored at reply_positon.
						commentModel.replyCommentApi(feed.id, commentStr,
								commentModel.comments.get(reply_positon).id);
					} else {
						commentModel.sendComment(feed.id, commentStr);
					}
				}
			}
			break;
		}
	}

	private int getItemViewType(FEED feed) {
		// A non-empty link picks the web cell; a null or empty link picks the normal cell.
		if (feed.link != null && feed.link.length() > 0) {
			return TYPE_WEBCELL;
		} else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public void onRefresh(int id) {
		// A refresh reloads the first page, so a reply target chosen by its row index is dropped.
		isReply = false;
		feed_detail_comment_cont.setHint("说点什么吧");
		// Until the feed is loaded, refresh uses the id from the intent.
		if (feed != null) {
			commentModel.fetchFirstCommentList(feed.id);
		} else {
			commentModel.fetchFirstCommentList(feedId);
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Uses the feed's id once loaded, otherwise the id from the intent.
		commentModel.fetchNextCommentList(feed != null ? feed.id : feedId);
	}

	private void bindData() {

		int itemType = getItemViewType(feed);
		if (itemType == TYPE_WEBCELL) {
			// Both headers are removed before one is added, so repeated bindData calls never stack
			// headers, and the unused cell is hidden.
			comment_list.removeHeaderView(itemNormalCell);
			comment_list.removeHeaderView(itemWebCell);
			comment_list.addHeaderView(itemWebCell);
			itemWebCell.bindData(feed, false);
			itemNormalCell.setVisibility(View.GONE);
		} else if (itemType == TYPE_NORMAL) {
			comment_list.removeHeaderView(itemNormalCell);
			comment_list.removeHeaderView(itemWebCell);
			comment_list.addHeaderView(itemNormalCell);
			itemNormalCell.bindData(feed, false);
			itemNormalCell.changeTodetailStyle();
			itemWebCell.setVisibility(View.GONE);
		}
	}

	private void setAdapterCont() {
		// Both indicators are stopped whichever action started the load.
		comment_list.stopLoadMore();
		comment_list.stopRefresh();

		// A more value of 0 means no further page, so pull-to-load is turned off; any other value
		// turns it on.
		if (commentModel.more == 0) {
			comment_list.setPullLoadEnable(false);
		} else {
			comment_list.setPullLoadEnable(true);
		}
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears focus from the input, then hides the keyboard using the send button's window token.
	 */
	public void CloseKeyBoard() {
		feed_detail_comment_cont.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		imm.hideSoftInputFromWindow(feed_detail_comment_send.getWindowToken(), 0);
		// 关闭软键盘
	}

	// 只要是点击就隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch-down, the keyboard is hidden when the touch falls outside the focused input,
		// then the event is passed on normally. Other actions go to the window first, then to
		// onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			// Bounds check in window coordinates with strict edges. For an input at (20, 800)
			// sized 600 by 100, a touch at (300, 850) is inside and keeps the keyboard; (300, 400)
			// is outside and hides it; a touch exactly on an edge counts as outside.
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// Null focus, or focus not on an EditText, never hides the keyboard.
		return false;
	}

	public void onEvent(Object event) {
		// Events are handled as Message; only what 18 acts here.
		Message message = (Message) event;

		if (message.what == 18) {// 用户条目点击回复评论
			// Returns to plain comment mode, then toggles the keyboard and focuses the input.
			isReply = false;
			feed_detail_comment_cont.setHint("说点什么吧");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 得到InputMethodManager的实例

			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			// 这个方法是切换软键盘开启与关闭状态的
			feed_detail_comment_cont.requestFocus();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page id paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("1008");
		MobclickAgent.onResume(this);
		// Registers only when not already registered, so repeated resumes do not register twice;
		// onPause unregisters, so events are handled only while the screen is in the foreground.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("1008");
		MobclickAgent.onPause(this);
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}

	}
}
