/*
 * Top bar view that looks up its child views after inflation. Its only wired action is the search
 * icon, which opens SearchActivity with a slide-in transition.
 */
package com.braneza.liujialing.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.liujialing.Activity.SearchActivity;
import com.braneza.liujialing.R;

public class IndexTopView extends LinearLayout {

    ImageView index_search;
    FrameLayout person_center;
    TextView weigongshe, tv_unread_count, top_view_title;
    /**
     * The search click casts this to Activity, so the bar must sit directly in an Activity.
     */
    Context mContext;

    public IndexTopView(Context context, AttributeSet set,
                        int defStyle) {
        super(context, set, defStyle);
        mContext = context;
    }


    public IndexTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public IndexTopView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * findViewById works only after the children are inflated, so setup runs here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.init();
    }


    private void init() {
        index_search = (ImageView) findViewById(R.id.index_search);
        weigongshe = (TextView) findViewById(R.id.weigongshe);
        person_center = (FrameLayout) findViewById(R.id.person_center);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        tv_unread_count = (TextView) findViewById(R.id.tv_unread_count);

        // Starts the search screen from the stored context, then overrides the transition with the
        // push-right animations.
        index_search.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SearchActivity.class);
                                                mContext.startActivity(intent);
                                                ((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                            }
                                        }
        );
    }

    public void bindData(String tab_name) {


    }

}
