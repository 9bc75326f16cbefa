/*
 * Shows one apply message as a horizontal list cell and reacts to taps on it. `bindData` fills the
 * time, the text, the applicant count and the unread dot. A tap opens `ActivityApplyUserList` with
 * the message, and calls `messageReadApi` first when the message is unread. A long press asks for
 * confirmation in a `LiuDialog` and then calls `messageClearAllApi`. Replies from `MessageModel`
 * arrive in `OnMessageResponse`, which updates the read state and posts an EventBus `Message`
 * whose `what` is 9. Child views are looked up in `onFinishInflate`, so `bindData` only works on
 * an inflated cell.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Activity.ActivityApplyUserList;
import com.braneza.liujialing.Model.MessageModel;
import com.braneza.liujialing.Protocol.APPLY_MESSAGE;
import com.braneza.liujialing.Protocol.ENUM_MESSAGE_TYPE;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyMsgNormalCell extends LinearLayout implements
		BusinessResponse {

	TextView time;
	TextView text;
	ImageView unread;
	TextView count;
	/**
	 * Analytics attributes, rebuilt from scratch each time a read message is tapped.
	 */
	Map<String, String> map;
	private LinearLayout view_content;
	private MessageModel messageModel;
	private APPLY_MESSAGE apply_message;
	private int position;
	Context mContext;

	public ApplyMsgNormalCell(Context context) {
		super(context);
		mContext = context;
	}

	public ApplyMsgNormalCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@TargetApi(11)
	public ApplyMsgNormalCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	private RelativeLayout mHolder;
	private Scroller mScroller;
	/**
	 * The starting value of 120 is replaced in init by one fifth of the display width, for example
	 * 1080 / 5 = 216 pixels.
	 */
	private int mHolderWidth = 120;
	private static final int TAN = 2;
	private int mLastX = 0;
	private int mLastY = 0;

	public void shrink() {
		if (getScrollX() != 0) {
			this.smoothScrollTo(0, 0);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// init runs after the superclass has finished inflating, because the findViewById lookups
		// need the children to exist.
		init();
	}

	private void init() {
		mScroller = new Scroller(mContext);
		// The cast means the cell must be inflated with an Activity context, or a
		// ClassCastException is thrown here.
		mHolderWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth() / 5;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mHolderWidth, LayoutParams.FILL_PARENT);

		setOrientation(HORIZONTAL);
		time = (TextView) findViewById(R.id.time);
		text = (TextView) findViewById(R.id.text);
		unread = (ImageView) findViewById(R.id.unread);
		count = (TextView) findViewById(R.id.count);
		mHolder = (RelativeLayout) findViewById(R.id.holder);
		view_content = (LinearLayout) findViewById(R.id.view_content);
		// The holder gets the computed fixed width and fills the parent's height.
		mHolder.setLayoutParams(params);
		messageModel = new MessageModel(mContext);
		// Registering here routes the read and clear replies of this model to this cell's
		// OnMessageResponse.
		messageModel.addResponseListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration happens while the cell is attached to a window; onEvent accepts any event type.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before the superclass detach, matching the registration in
		// onAttachedToWindow, so the bus drops its reference to a detached cell.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	public void bindData(final APPLY_MESSAGE apply_message, final int position) {

		this.position = position;
		// Kept in a field so OnMessageResponse can mark the same object as read.
		this.apply_message = apply_message;

		// A null field leaves the view's current text as it is, so a reused cell keeps what the
		// previous message showed.
		if (null != apply_message.created_at) {
			time.setText(apply_message.created_at);
		}

		if (null != apply_message.text) {
			text.setText(apply_message.text);
		}

		if (null != apply_message.link) {
			text.setText(apply_message.text);
		}

		if (1 == apply_message.read) {
			unread.setVisibility(android.view.View.GONE);
		} else {
			unread.setVisibility(android.view.View.VISIBLE);
		}

		// A count of zero leaves the view unchanged; for example apply_count 3 shows "3人".
		if (0 != apply_message.apply_count) {
			count.setText(apply_message.apply_count + "人");
		}

		if (1 == apply_message.read) {
			unread.setVisibility(android.view.View.GONE);
		} else {
			unread.setVisibility(android.view.View.VISIBLE);
		}

		view_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read messages log Umeng event "1200" before opening the list. Unread ones send
				// the read request and open the list at once, without waiting for the reply.
				if (1 == apply_message.read) { // 已读消息确定
					map = new HashMap<String, String>();
					map.put("模块", "我的消息");
					map.put("操作名称", "我的消息-消息详情点击");
					MobclickAgent.onEvent(mContext, "1200", map);

					Intent activityApplyUserList = new Intent(mContext,
							ActivityApplyUserList.class);
					activityApplyUserList.putExtra("apply_message",
							apply_message);
					mContext.startActivity(activityApplyUserList);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				} else {
					// The reply later hides the unread dot and sets read to 1, in
					// OnMessageResponse.
					messageModel.messageReadApi(apply_message.id);
					Intent activityApplyUserList = new Intent(mContext,
							ActivityApplyUserList.class);
					activityApplyUserList.putExtra("apply_message",
							apply_message);
					mContext.startActivity(activityApplyUserList);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}

			}
		});

		view_content.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Returning true below consumes the long press, so the click listener does not
				// also fire.
				final LiuDialog dialog = new LiuDialog(mContext, "您确定删除该条信息吗？");
				dialog.show();
				dialog.positive.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Deletes by the activity-message type value and this message's id; the
						// screen only learns of it through the event posted when the reply
						// arrives.
						messageModel.messageClearAllApi(ENUM_MESSAGE_TYPE.ACTIVITY_MESSAGE.value(), apply_message.id);
					}
				});
				dialog.negative.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				return true;
			}
		});
	}

	private void smoothScrollTo(int destX, int destY) {
	}

	@Override
	public void computeScroll() {
	}

	public void onEvent(Object event) {

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Replies are told apart by URL suffix, and both kinds post a Message with what set to 9
		// for other subscribers to act on.
		if (url.endsWith("com_cmall_newscenter_api_MessageReadApi")) {
			unread.setVisibility(android.view.View.GONE);
			// Setting read to 1 sends later taps on this message down the branch that logs
			// analytics.
			apply_message.read = 1;
			Message msg = new Message();
			msg.what = 9;
			EventBus.getDefault().post(msg);
		}
		if (url.endsWith("com_cmall_newscenter_api_MessageClearAllApi")) {
			Message msg = new Message();
			msg.what = 9;
			EventBus.getDefault().post(msg);
		}
	}
}
