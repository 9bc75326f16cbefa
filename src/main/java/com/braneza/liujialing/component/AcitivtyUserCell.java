/*
 * Shows one applicant of an activity as a row: after inflation it finds the time, nickname and
 * mobile text views, and bindData copies the matching APPLY_USER fields into them.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.liujialing.Protocol.APPLY_USER;
import com.braneza.liujialing.R;

public class AcitivtyUserCell extends LinearLayout
{
    TextView time;
    TextView nickname;
    TextView mobile;

    public AcitivtyUserCell(Context context)
    {
        super(context);

        mContext = context;
    }

    public AcitivtyUserCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AcitivtyUserCell(Context context, AttributeSet attrs, int defStyle)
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

    private void init()
    {
        time = (TextView) findViewById(R.id.time);
        nickname = (TextView) findViewById(R.id.nick_name);
        mobile = (TextView) findViewById(R.id.mobile);

    }

    /**
     * Each field is set only when it is not null, so a null field leaves the view's previous text
     * in place. The nickname gets a label prefix.
     */
    public void bindData(APPLY_USER apply_user)
    {
        if (apply_user.apply_time != null)
        {
            time.setText(apply_user.apply_time);
        }
        if (apply_user.nickname != null)
        {
            nickname.setText("昵称：" + apply_user.nickname);
        }
        if (apply_user.mobile != null)
        {
            mobile.setText(apply_user.mobile);
        }
    }

}
