/*
 * Displays one activity-application message as a list row, with its time, its text and an unread
 * marker. Tapping an unread row asks MessageModel to mark it read, and a long press offers to
 * delete it after confirmation. Both model replies arrive in OnMessageResponse, which posts a
 * Message with what 9 on the default EventBus. The row can also scroll horizontally with a
 * Scroller, its holder view is sized to a fifth of the screen width, and shrink animates the row
 * back to the start.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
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
import com.braneza.liujialing.Model.MessageModel;
import com.braneza.liujialing.Protocol.APPLY_MESSAGE;
import com.braneza.liujialing.Protocol.ENUM_MESSAGE_TYPE;
import com.braneza.liujialing.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//消息
public class ApplyMsgCell extends LinearLayout implements BusinessResponse
{
    private RelativeLayout mHolder;
    private LinearLayout view_content;
    private MessageModel messageModel;
    TextView time;
    TextView text;
    ImageView unread;
    /**
     * Stored by bindData. The tap handler reads its read flag, and the read reply sets that flag
     * to 1.
     */
    private APPLY_MESSAGE apply_message;
    private int position;
    private Scroller mScroller;
    Map<String, String> map;

    public ApplyMsgCell(Context context)
    {
        super(context);

        mContext = context;
    }

    public ApplyMsgCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mContext = context;
    }

    private static final int TAN = 2;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ApplyMsgCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        mContext = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        init();
    }

    Context mContext;
    /**
     * Replaced in init by a fifth of the display width; for example, 1080 pixels gives 216.
     */
    private int mHolderWidth = 120;
    private int mLastX = 0;
    private int mLastY = 0;

    /**
     * Runs from onFinishInflate once the children exist. The context must be an Activity because
     * the display width is read through it.
     */
    private void init()
    {
        mScroller = new Scroller(mContext);

        mHolderWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / 5;

        LayoutParams params = new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT);
        this.setOrientation(LinearLayout.HORIZONTAL);
        time = (TextView) findViewById(R.id.time);
        text = (TextView) findViewById(R.id.text);
        unread = (ImageView) findViewById(R.id.unread);

        mHolder = (RelativeLayout) findViewById(R.id.holder);
        // Gives the holder a fixed width of mHolderWidth and full height.
        mHolder.setLayoutParams(params);

        messageModel = new MessageModel(mContext);
        messageModel.addResponseListener(this);

        view_content = (LinearLayout) findViewById(R.id.view_content);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registered on every attach and unregistered on every detach, so each attach must be
        // matched by a detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Copies the message into the row and wires the tap and long press to it. With a link, the
     * text view shows the text followed directly by the link, so text "A" and link "B" give "AB";
     * a null text yields just the link.
     */
    public void bindData(final APPLY_MESSAGE apply_message, int position)
    {
        this.position = position;
        this.apply_message = apply_message;

        if (apply_message.created_at != null)
        {
            time.setText(apply_message.created_at);
        }
        if (apply_message.text != null)
        {
            text.setText(apply_message.text);
        }
        if (apply_message.link != null)
        {
            text.setText((apply_message.text != null ? apply_message.text : "") + apply_message.link);
        }

        // Only a read value of 1 hides the unread marker; any other value shows it.
        if (apply_message.read == 1)
        {
            unread.setVisibility(View.GONE);
        }
        else
        {
            unread.setVisibility(View.VISIBLE);
        }

        view_content.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Messages already read send nothing. For unread ones, the marker is cleared only
                // once the read reply comes back.
                if (apply_message.read != 1)
                {
                    messageModel.messageReadApi(apply_message.id);
                }
            }
        });
        view_content.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                final LiuDialog dialog = new LiuDialog(mContext, "您确定删除该条信息吗？");
                dialog.show();
                dialog.positive.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // The delete request is sent with the activity-message type and this
                        // message's id; its reply reloads the list (what 9).
                        messageModel.messageClearAllApi(ENUM_MESSAGE_TYPE.ACTIVITY_MESSAGE.value(), apply_message.id);

                    }
                });
                dialog.negative.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();

                    }
                });
                return true;
            }

        });
    }

    /**
     * Starts a horizontal scroll from the current offset to destX, taking three milliseconds per
     * pixel, so a scroll from 216 back to 0 runs 648 ms. destY is ignored and the scroll stays at
     * y 0.
     */
    private void smoothScrollTo(int destX, int destY)
    {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    /**
     * Called during drawing. While the scroller is running, it moves the view to the next offset
     * and requests another frame, and it stops once the scroll finishes.
     */
    @Override
    public void computeScroll()
    {
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void onEvent(Object event)
    {
    }

    /**
     * Does nothing if the row is already at the start.
     */
    public void shrink()
    {
        if (getScrollX() != 0)
        {
            this.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        // The read reply marks the message read locally, hides the marker and posts what 9 on the
        // bus.
        if (url.endsWith("com_cmall_newscenter_api_MessageReadApi"))
        {
            this.apply_message.read = 1;
            unread.setVisibility(View.GONE);

            Message msg = new Message();
            msg.what = 9;
            EventBus.getDefault().post(msg);
        }
        // The delete reply only posts what 9 and leaves this row itself unchanged.
        if (url.endsWith("com_cmall_newscenter_api_MessageClearAllApi"))
        {
            Message msg = new Message();
            msg.what = 9;
            EventBus.getDefault().post(msg);
        }

    }
}
