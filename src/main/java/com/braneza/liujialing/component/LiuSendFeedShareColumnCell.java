/*
 * Selectable chip for one column that toggles its own styling when tapped and broadcasts the
 * change on the default EventBus. It posts an android Message with what 23 on select or 24 on
 * deselect, arg1 set to column_type and obj set to the column. Every attached cell gets each post
 * in onEvent, and on a 23 for another column id it falls back to the unselected style. As a
 * result, selecting one attached cell clears the others.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.eventbus.EventBus;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;

public class LiuSendFeedShareColumnCell extends LinearLayout {

    Context mContext;
    TextView column_name;
    COLUMN column;
    /**
     * Starts unselected; the click handler flips it and onEvent may reset it.
     */
    Boolean isSelected = false;

    @TargetApi(11)
    public LiuSendFeedShareColumnCell(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    public LiuSendFeedShareColumnCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public LiuSendFeedShareColumnCell(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.init();
    }


    private void init() {
        column_name = (TextView) findViewById(R.id.button);
    }


    /**
     * column_type is not used here and is only passed on in arg1 of the posted messages.
     */
    public void bindData(final COLUMN column, final int column_type) {
        this.column = column;
        column_name.setText(column.name);

        column_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting restores the outlined style and posts 24; selecting switches to the
                // filled style and posts 23.
                if (isSelected)
                {
                    column_name.setTextColor(Color.parseColor("#D29F77"));
                    column_name.setBackgroundResource(R.drawable.btn_boeder);
                    isSelected = false;

                    Message msg = new Message();
                    msg.what = 24;
                    msg.arg1 = column_type;
                    msg.obj = column;
                    EventBus.getDefault().post(msg);

                }else {
                    column_name.setTextColor(Color.parseColor("#ffffff"));
                    column_name.setBackgroundResource(R.drawable.btn_color);
                    isSelected = true;

                    Message msg = new Message();
                    msg.what = 23;
                    msg.arg1 = column_type;
                    msg.obj = column;
                    EventBus.getDefault().post(msg);
                }
            }
        });

    }

    // deselect this cell when another column gets selected
    public void onEvent(Object event)
    {
        // Every event the default bus delivers here is cast to Message, so only Messages may be
        // posted on that bus while cells are attached.
        Message message  = (Message)event;
        if (message.what == 23) {
            COLUMN col = (COLUMN) message.obj;
            // The cell that posted also gets its own event, but the ids match, so it stays
            // selected.
            if (!col.id.equals(column.id)) {
                isSelected = false;
                column_name.setTextColor(Color.parseColor("#D29F77"));
                column_name.setBackgroundResource(R.drawable.btn_boeder);
            }
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard keeps a repeated attach from registering the cell twice.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    };
    /**
     * Unregistering on detach stops cells that are off screen from reacting to selections.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    };

}
