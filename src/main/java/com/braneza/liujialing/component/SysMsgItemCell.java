/*
 * Renders one row of the system-message list: the time, the message text with any link appended,
 * and an unread marker, inside a horizontal layout that can be animated back to scroll position 0.
 * A tap on an unread message only marks it read through MessageModel; a tap on a read message that
 * has a link logs an analytics event and opens the link in WebViewActivity. A long press asks for
 * confirmation and then requests deletion. OnMessageResponse posts a Message with what = 5 on the
 * EventBus after a read or delete succeeds, and an incoming event with what = 6 makes the row
 * scroll back via shrink, smoothScrollTo and computeScroll.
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

import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Model.MessageModel;
import com.braneza.liujialing.Protocol.ENUM_MESSAGE_TYPE;
import com.braneza.liujialing.Protocol.SYSTEM_MESSAGE;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgItemCell extends LinearLayout implements BusinessResponse{
	
	TextView time;
	TextView text;
	ImageView unread;
	private RelativeLayout mHolder;
	Context mContext;
	private int mHolderWidth = 120;
	private Scroller mScroller;
	private int mLastX = 0;
	private int mLastY = 0;
	public static int SYS_MSG_READ = 1;
	private SYSTEM_MESSAGE system_message;
    private MessageModel messageModel;
    private int position;
    private LinearLayout view_content;
    Map<String, String> map;
	
	@TargetApi(11)
	public SysMsgItemCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public SysMsgItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SysMsgItemCell(Context context) {
		super(context);
		mContext = context;
	}
	


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();
	}
	
	public void shrink() {
		if (getScrollX() != 0) {
            this.smoothScrollTo(0, 0);
        }
	}
	

	void init() {
		mScroller = new Scroller(mContext);

		// One fifth of the display width: 1080 pixels gives a 216-pixel holder as tall as the row.
		mHolderWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()/5;
		LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(mHolderWidth, LinearLayout.LayoutParams.FILL_PARENT);
		
		setOrientation(HORIZONTAL);
		time = (TextView) findViewById(R.id.time);
		text = (TextView) findViewById(R.id.text);
		unread = (ImageView) findViewById(R.id.unread);
		
		mHolder = (RelativeLayout) findViewById(R.id.holder);
		mHolder.setLayoutParams(itemParam);
		
		// The cell is its own response listener, so OnMessageResponse receives only this model's
		// replies.
		messageModel = new MessageModel(mContext);
        messageModel.addResponseListener(this);
        
        view_content=(LinearLayout)findViewById(R.id.view_content);
	}

	public void bindData(final SYSTEM_MESSAGE system_message, int position) {
		
		this.position = position;
		this.system_message = system_message;
		
		if (system_message.created_at != null) {
			time.setText(system_message.created_at);
		}
		
		if (system_message.text != null) {
			text.setText(system_message.text);
		}
		
		if (system_message.link != null) {
			// This overwrites the text set above: text "See " with link "x" shows "See x", and a
			// null text counts as an empty prefix.
			text.setText((system_message.text != null ? system_message.text : "") + system_message.link);
		}
		
		if (system_message.read == 1) {
			unread.setVisibility(View.GONE);
		}
		else {
			unread.setVisibility(View.VISIBLE);
		}
		
		
		view_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap on an unread message only sends the read request, so opening the
				// link needs a second tap once the message is marked read.
				if (system_message.read == 0) {
					messageModel.messageReadApi(system_message.id);
				}else {
					
					if(system_message.link!=null&&!system_message.link.equals("")){
						map=new HashMap<String, String>();
						map.put("模块", "我的消息");//统计要的数据
						map.put("操作名称", "我的消息-消息详情点击");//统计要的数据
						MobclickAgent.onEvent(mContext, "1200",map);
						
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("weburl", system_message.link);
					 	mContext.startActivity(intent);
					 	((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
					}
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
						messageModel.messageClearAllApi(ENUM_MESSAGE_TYPE.SYSTEM_MESSAGE.value(), system_message.id);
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
	
    private static final int TAN = 2;

    
    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The animation lasts three milliseconds per pixel: a row scrolled 216 pixels takes 648 ms
        // to return to 0.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        // Invalidating schedules a redraw, which calls computeScroll and starts stepping the
        // animation.
        invalidate();
	}
    
    @Override
	public void computeScroll() {
        // computeScrollOffset stays true until the animation ends; each frame moves the row and
        // requests another redraw, so the loop stops by itself.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
	}

	public void onEvent(Object obj) {
	    	// Every object delivered here is cast to android.os.Message, so only Message objects
	    	// may be posted to subscribers of this cell.
	    	Message msg = (Message) obj;
			if (msg.what == 6) {
				shrink();
			}
	    	
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A successful read updates both the bound message and the marker at once, so the row
		// looks read without being rebound.
		if (url.endsWith("com_cmall_newscenter_api_MessageReadApi")) {
			system_message.read = 1;
			unread.setVisibility(View.GONE);
			
			Message m = new Message();
	        m.what = 5;
	        EventBus.getDefault().post(m);
		}
		if (url.endsWith("com_cmall_newscenter_api_MessageClearAllApi")) {
			Message m = new Message();
	        m.what = 5;
	        EventBus.getDefault().post(m);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The check avoids a second registration when the view is attached again, and the matching
		// unregister on detach stops detached rows from receiving events.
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
