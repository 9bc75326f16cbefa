/*
 * Renders one row of the reply-message list: the time, the replier's nickname in colour followed
 * by the reply text, a quote of the user's original comment, and an unread marker. A tap marks an
 * unread reply as read through MessageModel and opens an activity or feed detail screen based on
 * reply_type; a long press asks for confirmation before requesting deletion. The cell listens to
 * its own MessageModel, and when a read or delete request answers, OnMessageResponse posts a
 * Message with what = 7 on the EventBus. The cell registers with the EventBus while attached to a
 * window and unregisters on detach.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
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
import com.braneza.liujialing.Activity.ActivityDetailActivity;
import com.braneza.liujialing.Activity.FeedDetailActivity;
import com.braneza.liujialing.Model.MessageModel;
import com.braneza.liujialing.Protocol.ENUM_MESSAGE_TYPE;
import com.braneza.liujialing.Protocol.ENUM_URL_TYPE;
import com.braneza.liujialing.Protocol.REPLY_MESSAGE;
import com.braneza.liujialing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyMsgItemCell extends LinearLayout implements BusinessResponse{
	
	TextView time;
	TextView text;
	ImageView unread;
	private TextView comment;
	private RelativeLayout mHolder;
	Context mContext;
	/**
	 * The default of 120 is replaced in init by one fifth of the display width.
	 */
	private int mHolderWidth = 120;
	private Scroller mScroller;
	private int mLastX = 0;
	private int mLastY = 0;
	public static int SYS_MSG_READ = 1;
	/**
	 * Kept as a field so that OnMessageResponse can flip the read flag on whichever message is
	 * bound at that time.
	 */
	private REPLY_MESSAGE reply_message;
    private MessageModel messageModel;
    private int position;
    private LinearLayout view_content;
	
	@TargetApi(11)
	public ReplyMsgItemCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public ReplyMsgItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ReplyMsgItemCell(Context context) {
		super(context);
		mContext = context;
	}
	


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();
	}
	
	/**
	 * Delegates to smoothScrollTo(0, 0) only when the row is horizontally offset.
	 */
	public void shrink() {
		if (getScrollX() != 0) {
            this.smoothScrollTo(0, 0);
        }
	}
	

	void init() {
		mScroller = new Scroller(mContext);

		// On a 1080-pixel-wide display the holder becomes 216 pixels wide and as tall as the row.
		mHolderWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()/5;
		LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(mHolderWidth, LinearLayout.LayoutParams.FILL_PARENT);
		
		setOrientation(HORIZONTAL);
		time = (TextView) findViewById(R.id.time);
		text = (TextView) findViewById(R.id.text);
		unread = (ImageView) findViewById(R.id.unread);
		comment=(TextView)findViewById(R.id.comment);
		view_content=(LinearLayout)findViewById(R.id.view_content);
		
		mHolder = (RelativeLayout) findViewById(R.id.holder);
		mHolder.setLayoutParams(itemParam);
		
		// Each cell owns its own model and registers itself as listener, so responses come back to
		// the cell that made the request.
		messageModel = new MessageModel(mContext);
        messageModel.addResponseListener(this);
	}

	public void bindData(final REPLY_MESSAGE reply_message, int position) {
		
		this.position = position;
		this.reply_message = reply_message;
		
		if (reply_message.created_at != null) {
			time.setText(reply_message.created_at);
		}
		
		// All three fields must be present; if any is null the text view keeps whatever it showed
		// before.
		if (reply_message.text != null&&reply_message.reply!=null&&reply_message.user!=null) {
			text.setText(Html.fromHtml(" <font color=#D29F77>"  + reply_message.reply.nickname + " </font>：" + reply_message.text));
		}
		
		if (reply_message.orig_comment != null) {
			comment.setText(Html.fromHtml(" <font color=#D1AD8F>"  + "回复我的评论 </font>"+"“"+reply_message.orig_comment+"”"));
		}
		
		// Only read == 1 hides the marker; any other value shows it.
		if (reply_message.read == 1) {
			unread.setVisibility(View.GONE);
		}
		else {
			unread.setVisibility(View.VISIBLE);
		}
		
		view_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The read request goes out only for unread replies, but navigation happens on
				// every tap; if reply_type matches neither type, only the read request is sent.
				if (reply_message.read == 0) {
					messageModel.messageReadApi(reply_message.id);
				}
				if (reply_message.reply_type == ENUM_URL_TYPE.ACTIVITY.value()) {
					Intent intent = new Intent(mContext, ActivityDetailActivity.class);
					intent.putExtra("activity_id", reply_message.url);
					mContext.startActivity(intent);
				}else if (reply_message.reply_type == ENUM_URL_TYPE.INFORMATION.value()) {
					Intent intent = new Intent(mContext, FeedDetailActivity.class);
					intent.putExtra("feed_id", reply_message.url);
					mContext.startActivity(intent);
				}
			}
		});
		
		view_content.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				final LiuDialog dialog = new LiuDialog(mContext, "您确定删除该条信息吗？");
				dialog.show();
				dialog.positive.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The message type value tells the server which list the id belongs to.
						messageModel.messageClearAllApi(ENUM_MESSAGE_TYPE.REPLY_MESSAGE.value(), reply_message.id);
					}
				});
				dialog.negative.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Returning true consumes the long press, so the ordinary click does not fire as
				// well.
				return true;
			}
		});
		
	}
	
    private static final int TAN = 2;

    
    private void smoothScrollTo(int destX, int destY) {
		
	}
    
    @Override
	public void computeScroll() {
		
	}

	public void onEvent(Object obj) {
	    	
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Responses are told apart by the suffix of the request URL, and both kinds end with the
		// same what = 7 broadcast so other subscribers can react.
		if (url.endsWith("com_cmall_newscenter_api_MessageReadApi")) {
			reply_message.read = 1;
			unread.setVisibility(View.GONE);
			
			Message m = new Message();
	        m.what = 7;
	        EventBus.getDefault().post(m);
		}
		if (url.endsWith("com_cmall_newscenter_api_MessageClearAllApi")) {
			Message m = new Message();
	        m.what = 7;
	        EventBus.getDefault().post(m);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The isregister check prevents registering twice when the view is attached more than
		// once.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
