/*
 * Shows the user's messages in three tabs (system, reply and apply), each a pull-to-refresh list
 * backed by one shared MessageModel. onCreate wires the views and requests all three lists, and
 * the model reports back through OnMessageResponse, which matches the request URL by suffix. For
 * that tab it updates the list, the unread dot and whether more can be loaded, and it also updates
 * the shared read-all and clear-all buttons when that tab is selected. onClick switches tabs
 * through current_state and sends read-all or clear-all for the selected tab; those responses
 * refetch the tab that was selected when they were sent. Pull gestures return through onRefresh
 * and onLoadMore with the tab id each list was registered with, and EventBus messages received
 * while the activity is resumed also trigger refetches.
 */
package com.braneza.liujialing.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.ListViewCompat;
import com.external.maxwin.view.ListViewCompatApply;
import com.external.maxwin.view.ListViewCompatReply;
import com.braneza.liujialing.Adapter.ApplyMessageAdapter;
import com.braneza.liujialing.Adapter.ReplyMessageAdapter;
import com.braneza.liujialing.Adapter.SysMsgAdapter;
import com.braneza.liujialing.Model.MessageModel;
import com.braneza.liujialing.Protocol.ENUM_MESSAGE_TYPE;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity implements BusinessResponse, View.OnClickListener, IXListViewListener {

	/**
	 * Tab ids. They are the values of current_state, clear_state and read_state, and they are also
	 * passed to each list's setXListViewListener, which is how onRefresh and onLoadMore know which
	 * list fired.
	 */
	public static int SYS_MESSAGE = 1;
	public static int REPLAY_MESSAGE = 2;
	public static int APPLY_MESSAGE = 3;
	/**
	 * Starts on the system tab, matching the highlight set in onCreate. It decides which tab's
	 * responses may change the shared buttons and which message type read-all and clear-all send.
	 */
	private int current_state = SYS_MESSAGE;
	// The tabs that were selected when the last clear-all and read-all requests were sent.
	private int clear_state;
	private int read_state;
	private int sysPositon;
	private LinearLayout top_view_back;
	private TextView top_view_title;
	private ListViewCompat sys_msg_list;
	private ListViewCompatReply reply_message_list;
	private ListViewCompatApply apply_message_list;
	private ImageView unread_sys, unread_reply, unread_apply;
	private Button all_read, all_delete;
	private SysMsgAdapter sysMessageAdapter;
	private ReplyMessageAdapter replyMessageAdapter;
	private ApplyMessageAdapter applyMessageAdapter;
	private FrameLayout sys_message, reply_message, apply_message;
	private TextView sys, reply, apply;
	/**
	 * Analytics attributes, rebuilt as a new map before each event is logged.
	 */
	Map<String, String> map;
	/**
	 * Holds the last object received by onEvent.
	 */
	private Message message;

	/**
	 * Owns the three message lists, the sys_more, reply_more and apply_more flags, and every
	 * request. Because this activity is added as its response listener, every result comes back
	 * through OnMessageResponse.
	 */
	public MessageModel messageModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_activity);

		top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		top_view_title.setText("我的消息");
		top_view_back.setOnClickListener(this);
		sys_msg_list = (ListViewCompat) this.findViewById(R.id.sys_message_list);
		reply_message_list = (ListViewCompatReply) this.findViewById(R.id.reply_message_list);
		apply_message_list = (ListViewCompatApply) this.findViewById(R.id.apply_message_list);
		unread_sys = (ImageView) this.findViewById(R.id.unread_sys);
		unread_reply = (ImageView) this.findViewById(R.id.unread_reply);
		unread_apply = (ImageView) this.findViewById(R.id.unread_apply);
		all_read = (Button) findViewById(R.id.all_read);
		all_delete = (Button) findViewById(R.id.all_delete);

		sys_message = (FrameLayout) findViewById(R.id.sys_message);
		sys = (TextView) findViewById(R.id.sys);
		reply_message = (FrameLayout) findViewById(R.id.reply_message);
		reply = (TextView) findViewById(R.id.reply);
		apply_message = (FrameLayout) findViewById(R.id.apply_message);
		apply = (TextView) findViewById(R.id.apply);

		all_delete.setOnClickListener(this);
		all_read.setOnClickListener(this);

		// Both buttons start with the inactive background and not clickable. They turn on only
		// when a response for the selected tab has at least one message.
		all_delete.setBackgroundResource(R.drawable.button_background_b);
		all_read.setBackgroundResource(R.drawable.button_background_b);

		all_delete.setClickable(false);
		all_read.setClickable(false);
		sys_message.setOnClickListener(this);
		reply_message.setOnClickListener(this);
		apply_message.setOnClickListener(this);

		// Each list gets its own tab id, so a single onRefresh and onLoadMore serve all three
		// lists.
		sys_msg_list.setXListViewListener(this, SYS_MESSAGE);
		sys_msg_list.setPullLoadEnable(true);
		sys_msg_list.setRefreshTime();

		reply_message_list.setXListViewListener(this, REPLAY_MESSAGE);
		reply_message_list.setPullLoadEnable(true);

		apply_message_list.setXListViewListener(this, APPLY_MESSAGE);
		apply_message_list.setPullLoadEnable(true);

		messageModel = new MessageModel(this);
		messageModel.addResponseListener(this);
		// Highlights the system tab so the UI matches the initial current_state.
		sys_message.setBackgroundColor(Color.parseColor("#B97F51"));
		// 拉取系统消息列表
		messageModel.getSysMessages();
		// The reply and apply lists are fetched now too, so their unread dots can appear before
		// those tabs are opened.
		messageModel.getReplyMessages();
		messageModel.getApplyMessages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Each branch handles one endpoint. A list response updates its own tab even when that tab
		// is hidden, which keeps every unread dot current.
		if (url.endsWith("com_cmall_newscenter_api_MessageSystemApi")) {
			sys_msg_list.stopRefresh();
			sys_msg_list.stopLoadMore();
			// A sys_more of 0 disables pull-to-load-more for this list. Any other value enables it
			// again, so a refresh that brings back more pages turns it back on.
			if (messageModel.sys_more == 0) {
				sys_msg_list.setPullLoadEnable(false);
			} else {
				sys_msg_list.setPullLoadEnable(true);
			}
			// The buttons are shared by all tabs, so only a response for the selected tab may
			// change them. For example, a reply response that arrives while the system tab is
			// shown leaves them as they are.
			if (current_state == SYS_MESSAGE) {
				if (messageModel.systemMessages.size() == 0) {
					all_delete.setBackgroundResource(R.drawable.button_background_b);
					all_read.setBackgroundResource(R.drawable.button_background_b);
					all_delete.setClickable(false);
					all_read.setClickable(false);
				} else {
					all_delete.setBackgroundResource(R.drawable.btn_kefu);
					all_read.setBackgroundResource(R.drawable.btn_kefu);
					all_delete.setClickable(true);
					all_read.setClickable(true);
				}
			}

			// Any one message with read == 0 shows the dot, and the scan stops there. An empty list
			// hides it.
			unread_sys.setVisibility(View.GONE);
			for (int i = 0; i < messageModel.systemMessages.size(); i++) {
				if (messageModel.systemMessages.get(i).read == 0) {
					unread_sys.setVisibility(View.VISIBLE);
					break;
				} else {
					unread_sys.setVisibility(View.GONE);
				}
			}

			// The first response creates the adapter and attaches it. Later ones point dataList at
			// the model's current list and notify. onClick also reads a null adapter as meaning
			// this tab has not loaded yet.
			if (sysMessageAdapter == null) {
				sysMessageAdapter = new SysMsgAdapter(this, messageModel.systemMessages);
				sys_msg_list.setAdapter(sysMessageAdapter);
			} else {
				sysMessageAdapter.dataList = messageModel.systemMessages;
				sysMessageAdapter.notifyDataSetChanged();
			}
		}
		else if (url.endsWith("com_cmall_newscenter_api_MessageClearAllApi")) {
			// The tab that is reloaded is the one selected when the clear request was sent, not the
			// one selected when this response arrives.
			if (clear_state == SYS_MESSAGE) {
				messageModel.getSysMessages();
			} else if (clear_state == REPLAY_MESSAGE) {
				messageModel.getReplyMessages();
			} else if (clear_state == APPLY_MESSAGE) {
				messageModel.getApplyMessages();
			}
		}
		else if (url.endsWith("com_cmall_newscenter_api_MessageReadAllApi")) {
			// The dot is hidden right away instead of waiting for the refetch. The refetch
			// response then rescans the read flags and sets the dot from the fresh list.
			if (read_state == SYS_MESSAGE) {
				messageModel.getSysMessages();
				unread_sys.setVisibility(View.GONE);
			} else if (read_state == REPLAY_MESSAGE) {
				messageModel.getReplyMessages();
				unread_reply.setVisibility(View.GONE);
			} else if (read_state == APPLY_MESSAGE) {
				messageModel.getApplyMessages();
				unread_apply.setVisibility(View.GONE);
			}
		}
		else if (url.endsWith("com_cmall_newscenter_api_MessageReplyApi")) {
			// Handles the reply list the same way as the system branch, using reply_more,
			// replyMessages and the reply dot.
			reply_message_list.stopRefresh();
			reply_message_list.stopLoadMore();
			if (messageModel.reply_more == 0) {
				reply_message_list.setPullLoadEnable(false);
			} else {
				reply_message_list.setPullLoadEnable(true);
			}
			if (current_state == REPLAY_MESSAGE) {
				if (messageModel.replyMessages.size() == 0) {
					all_delete.setBackgroundResource(R.drawable.button_background_b);
					all_read.setBackgroundResource(R.drawable.button_background_b);
					all_delete.setClickable(false);
					all_read.setClickable(false);
				} else {
					all_delete.setBackgroundResource(R.drawable.btn_kefu);
					all_read.setBackgroundResource(R.drawable.btn_kefu);
					all_delete.setClickable(true);
					all_read.setClickable(true);
				}
			}
			// Hidden first so that an empty list leaves no dot; the loop shows it at the first
			// message with read == 0.
			unread_reply.setVisibility(View.GONE);
			for (int i = 0; i < messageModel.replyMessages.size(); i++) {
				if (messageModel.replyMessages.get(i).read == 0) {
					unread_reply.setVisibility(View.VISIBLE);
					break;
				} else {
					unread_reply.setVisibility(View.GONE);
				}
			}
			if (replyMessageAdapter == null) {
				replyMessageAdapter = new ReplyMessageAdapter(this, messageModel.replyMessages);
				reply_message_list.setAdapter(replyMessageAdapter);
			} else {
				replyMessageAdapter.dataList = messageModel.replyMessages;
				replyMessageAdapter.notifyDataSetChanged();
			}
		}
		else if (url.endsWith("com_cmall_newscenter_api_MessageApplyApi")) {
			// Handles the apply list the same way, using apply_more, applyMessages and the apply
			// dot.
			apply_message_list.stopRefresh();
			apply_message_list.stopLoadMore();
			if (messageModel.apply_more == 0) {
				apply_message_list.setPullLoadEnable(false);
			} else {
				apply_message_list.setPullLoadEnable(true);
			}
			if (current_state == APPLY_MESSAGE) {
				if (messageModel.applyMessages.size() == 0) {
					all_delete.setBackgroundResource(R.drawable.button_background_b);
					all_read.setBackgroundResource(R.drawable.button_background_b);
					all_delete.setClickable(false);
					all_read.setClickable(false);
				} else {
					all_delete.setBackgroundResource(R.drawable.btn_kefu);
					all_read.setBackgroundResource(R.drawable.btn_kefu);
					all_delete.setClickable(true);
					all_read.setClickable(true);
				}
			}
			// As with the other tabs, an empty list ends with the dot hidden.
			unread_apply.setVisibility(View.GONE);
			for (int i = 0; i < messageModel.applyMessages.size(); i++) {
				if (messageModel.applyMessages.get(i).read == 0) {
					unread_apply.setVisibility(View.VISIBLE);
					break;
				} else {
					unread_apply.setVisibility(View.GONE);
				}
			}
			if (applyMessageAdapter == null) {
				applyMessageAdapter = new ApplyMessageAdapter(this, messageModel.applyMessages);
				apply_message_list.setAdapter(applyMessageAdapter);
			} else {
				applyMessageAdapter.dataList = messageModel.applyMessages;
				applyMessageAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each case first logs an analytics event with its own id and then acts.
		switch (v.getId()) {
		// 返回
		case R.id.top_view_back:
			map = new HashMap<String, String>();
			map.put("模块", "我的消息");
			map.put("操作名称", "我的消息-返回点击");
			MobclickAgent.onEvent(this, "1196", map);
			finish();
			break;
		// 系统消息
		case R.id.sys_message:
			map = new HashMap<String, String>();
			map.put("模块", "我的消息");
			map.put("操作名称", "我的消息-系统消息点击");
			MobclickAgent.onEvent(this, "1193", map);
			// current_state is set before anything else. If the fetch below runs, its response
			// then sees this tab as selected and sets the buttons.
			current_state = SYS_MESSAGE;
			sys_msg_list.setVisibility(View.VISIBLE);
			reply_message_list.setVisibility(View.GONE);
			apply_message_list.setVisibility(View.GONE);
			reply_message.setBackgroundColor(Color.parseColor("#F7F7F7"));
			reply.setTextColor(Color.parseColor("#000000"));
			sys_message.setBackgroundColor(Color.parseColor("#B97F51"));
			sys.setTextColor(Color.parseColor("#ffffff"));
			apply_message.setBackgroundColor(Color.parseColor("#F7F7F7"));
			apply.setTextColor(Color.parseColor("#000000"));
			// With no adapter yet, the tab has no response so far, so it fetches and lets the
			// response set the buttons. Otherwise the buttons and dot are recomputed from the
			// cached list with no network call.
			if (sysMessageAdapter == null) {
				sys_msg_list.setRefreshTime();
				messageModel.getSysMessages();
			} else {
				if (messageModel.systemMessages.size() == 0) {
					all_delete.setBackgroundResource(R.drawable.button_background_b);
					all_read.setBackgroundResource(R.drawable.button_background_b);
					all_delete.setClickable(false);
					all_read.setClickable(false);
				} else {
					all_delete.setBackgroundResource(R.drawable.btn_kefu);
					all_read.setBackgroundResource(R.drawable.btn_kefu);
					all_delete.setClickable(true);
					all_read.setClickable(true);
					// The dot is only recomputed when the list has messages; with an empty cached
					// list it is left in whatever state the last response set.
					for (int i = 0; i < messageModel.systemMessages.size(); i++) {
						if (messageModel.systemMessages.get(i).read == 0) {
							unread_sys.setVisibility(View.VISIBLE);
							break;
						} else {
							unread_sys.setVisibility(View.GONE);
						}
					}
				}
			}
			break;
		// 回复消息
		case R.id.reply_message:
			map = new HashMap<String, String>();
			map.put("模块", "我的消息");
			map.put("操作名称", "我的消息-回复消息点击");
			MobclickAgent.onEvent(this, "1194", map);
			current_state = REPLAY_MESSAGE;
			sys_msg_list.setVisibility(View.GONE);
			reply_message_list.setVisibility(View.VISIBLE);
			apply_message_list.setVisibility(View.GONE);
			reply_message.setBackgroundColor(Color.parseColor("#B97F51"));
			reply.setTextColor(Color.parseColor("#ffffff"));
			sys_message.setBackgroundColor(Color.parseColor("#F7F7F7"));
			sys.setTextColor(Color.parseColor("#000000"));
			apply_message.setBackgroundColor(Color.parseColor("#F7F7F7"));
			apply.setTextColor(Color.parseColor("#000000"));
			// The reply tab follows the same rule: fetch on first open, otherwise recompute from
			// replyMessages.
			if (replyMessageAdapter == null) {
				reply_message_list.setRefreshTime();
				messageModel.getReplyMessages();
			} else {
				if (messageModel.replyMessages.size() == 0) {
					all_delete.setBackgroundResource(R.drawable.button_background_b);
					all_read.setBackgroundResource(R.drawable.button_background_b);
					all_delete.setClickable(false);
					all_read.setClickable(false);
				} else {
					all_delete.setBackgroundResource(R.drawable.btn_kefu);
					all_read.setBackgroundResource(R.drawable.btn_kefu);
					all_delete.setClickable(true);
					all_read.setClickable(true);
					for (int i = 0; i < messageModel.replyMessages.size(); i++) {
						if (messageModel.replyMessages.get(i).read == 0) {
							unread_reply.setVisibility(View.VISIBLE);
							break;
						} else {
							unread_reply.setVisibility(View.GONE);
						}
					}
				}
			}

			break;
		// 报名消息
		case R.id.apply_message:
			map = new HashMap<String, String>();
			map.put("模块", "我的消息");
			map.put("操作名称", "我的消息-报名消息点击");
			MobclickAgent.onEvent(this, "1195", map);
			current_state = APPLY_MESSAGE;
			sys_msg_list.setVisibility(View.GONE);
			reply_message_list.setVisibility(View.GONE);
			apply_message_list.setVisibility(View.VISIBLE);
			reply_message.setBackgroundColor(Color.parseColor("#F7F7F7"));
			reply.setTextColor(Color.parseColor("#000000"));
			sys_message.setBackgroundColor(Color.parseColor("#F7F7F7"));
			sys.setTextColor(Color.parseColor("#000000"));
			apply_message.setBackgroundColor(Color.parseColor("#B97F51"));
			apply.setTextColor(Color.parseColor("#ffffff"));
			// The apply tab follows the same rule, using applyMessages.
			if (applyMessageAdapter == null) {
				apply_message_list.setRefreshTime();
				messageModel.getApplyMessages();
			} else {
				if (messageModel.applyMessages.size() == 0) {
					all_delete.setBackgroundResource(R.drawable.button_background_b);
					all_read.setBackgroundResource(R.drawable.button_background_b);
					all_delete.setClickable(false);
					all_read.setClickable(false);
				} else {
					all_delete.setBackgroundResource(R.drawable.btn_kefu);
					all_read.setBackgroundResource(R.drawable.btn_kefu);
					all_delete.setClickable(true);
					all_read.setClickable(true);
					for (int i = 0; i < messageModel.applyMessages.size(); i++) {
						if (messageModel.applyMessages.get(i).read == 0) {
							unread_apply.setVisibility(View.VISIBLE);
							break;
						} else {
							unread_apply.setVisibility(View.GONE);
						}
					}
				}

			}
			break;
		// 全部标为已读
		case R.id.all_read:
			map = new HashMap<String, String>();
			map.put("模块", "我的消息");
			map.put("操作名称", "我的消息-全部标为已读点击");
			MobclickAgent.onEvent(this, "1197", map);
			// Saved before the request goes out, so the response refetches and clears the dot of
			// this tab even if the user has switched tabs by then.
			read_state = current_state;
			// Maps the tab id to a message type: system to SYSTEM_MESSAGE, reply to REPLY_MESSAGE
			// and apply to ACTIVITY_MESSAGE. Only one of these if statements can match.
			if (current_state == SYS_MESSAGE) {
				messageModel.messageReadAllApi(ENUM_MESSAGE_TYPE.SYSTEM_MESSAGE.value());
			}
			if (current_state == REPLAY_MESSAGE) {
				messageModel.messageReadAllApi(ENUM_MESSAGE_TYPE.REPLY_MESSAGE.value());
			}
			if (current_state == APPLY_MESSAGE) {
				messageModel.messageReadAllApi(ENUM_MESSAGE_TYPE.ACTIVITY_MESSAGE.value());
			}
			break;
		// 全部清空
		case R.id.all_delete:
			map = new HashMap<String, String>();
			map.put("模块", "我的消息");
			map.put("操作名称", "我的消息-全部清空点击");
			MobclickAgent.onEvent(this, "1198", map);
			// Saved before the request so the clear-all response reloads the tab that was cleared,
			// not the tab shown when the response arrives.
			clear_state = current_state;
			if (current_state == SYS_MESSAGE) {
				messageModel.messageClearAllApi(ENUM_MESSAGE_TYPE.SYSTEM_MESSAGE.value(), "");
			}
			if (current_state == REPLAY_MESSAGE) {
				messageModel.messageClearAllApi(ENUM_MESSAGE_TYPE.REPLY_MESSAGE.value(), "");
			}
			if (current_state == APPLY_MESSAGE) {
				messageModel.messageClearAllApi(ENUM_MESSAGE_TYPE.ACTIVITY_MESSAGE.value(), "");
			}
			break;
		}

	}

	// 下拉刷新
	@Override
	public void onRefresh(int id) {
		// The same analytics event is logged whichever list was pulled. The fetch reloads that
		// list from its first page, and the response stops the refresh indicator.
		map = new HashMap<String, String>();
		map.put("模块", "我的消息");
		map.put("操作名称", "我的消息-下拉内容加载");
		MobclickAgent.onEvent(this, "1199", map);
		if (id == SYS_MESSAGE) {
			messageModel.getSysMessages();
		} else if (id == REPLAY_MESSAGE) {
			messageModel.getReplyMessages();
		} else if (id == APPLY_MESSAGE) {
			messageModel.getApplyMessages();
		}
	}

	// 上拉加载更多
	@Override
	public void onLoadMore(int id) {
		// Asks the model for the next page of the list that fired. The matching response stops the
		// load-more indicator and checks the list's more flag again.
		if (id == SYS_MESSAGE) {
			messageModel.getSysMessagesMore();
		} else if (id == REPLAY_MESSAGE) {
			messageModel.getReplyMessagesMore();
		} else if (id == APPLY_MESSAGE) {
			messageModel.getApplyMessagesMore();
		}
	}

	/**
	 * Every posted event is cast to Message. A what of 5 refetches system, 7 refetches reply and 9
	 * refetches apply; any other value is ignored.
	 */
	public void onEvent(Object event) {
		message = (Message) event;
		if (message.what == 5) {
			messageModel.getSysMessages();
		} else if (message.what == 7) {
			messageModel.getReplyMessages();
		} else if (message.what == 9) {
			messageModel.getApplyMessages();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is checked first so that resuming twice never registers twice. Together
		// with the unregister in onPause, events reach onEvent only while the activity is in the
		// foreground.
		MobclickAgent.onPageStart("1052");
		MobclickAgent.onResume(this); // 统计时长
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page timing begun in onResume and unregisters, so events posted while paused
		// are not handled here.
		MobclickAgent.onPageEnd("1052");
		MobclickAgent.onPause(this);
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
