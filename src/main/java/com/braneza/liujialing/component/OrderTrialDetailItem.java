/*
 * Shows one product line of a trial order: a thumbnail, the title, the quantity, the price in
 * points, and a button whose label and action depend on the order state. The child views are
 * looked up once, in onFinishInflate, and bindData can then be called again with new data, as when
 * the row is reused. On a delivered order, tapping the button opens the review screen with the
 * product group and the order id. Tapping the content area opens the product detail screen as a
 * trial item.
 */
package com.braneza.liujialing.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.view.FeedHeaderImageView;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.Activity.ProductReviewActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.ENUM_ORDER_STATE;
import com.braneza.liujialing.Protocol.TRIAL_ORDER;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT_GROUP;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OrderTrialDetailItem extends LinearLayout {
    Context mContext;
    private LinearLayout content;
    private FeedHeaderImageView photo;
    private TextView intro;
    private TextView amount;
    private TextView price;
    private Button comment;
    private String order_id;
    /**
     * Analytics attributes, rebuilt on each review tap before they are sent with event 1213.
     */
    Map<String,String> map;

    public OrderTrialDetailItem(Context context) {
        super(context);
        mContext = context;
    }

    public OrderTrialDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public OrderTrialDetailItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        photo = (FeedHeaderImageView) findViewById(R.id.photo);
        intro = (TextView)findViewById(R.id.intro);
        amount = (TextView)findViewById(R.id.amount);
        price = (TextView)findViewById(R.id.price);
        comment = (Button)findViewById(R.id.comment);
        content = (LinearLayout)findViewById(R.id.content);
    }

    /**
     * Requires that onFinishInflate has run and that the group and its product are non-null. Both
     * click handlers cast mContext to Activity, so the view must be created with an Activity
     * context.
     */
    public void bindData(final TRIAL_PRODUCT_GROUP saleProductGroup,TRIAL_ORDER sale_order) {
        order_id = sale_order.order_id;
        // Clears any listener left from an earlier bind, so only a delivered order ends up with a
        // tappable review button. For states other than the three handled below, the label keeps
        // its previous text.
        comment.setOnClickListener(null);
        if (sale_order.state == ENUM_ORDER_STATE.DELIVERING.value()) {
            comment.setText("发货中");
        } else if (sale_order.state == ENUM_ORDER_STATE.DELIVERED.value()) {
            comment.setText("评价");
            comment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map = new HashMap<String,String>();
                    map.put("模块","试用详情");
                    map.put("操作名称","试用详情-评价点击");
                    MobclickAgent.onEvent(mContext, "1213", map);//试用详情-评价点击
                    Intent it = new Intent(mContext, ProductReviewActivity.class);
                    it.putExtra("TRIAL_PRODUCT", saleProductGroup);
                    // Reads the field at tap time, so the id comes from the most recent bind.
                    it.putExtra("order_id", order_id);
                    mContext.startActivity(it);
                    ((Activity)mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                }
            });
        } else if (sale_order.state == ENUM_ORDER_STATE.DONE.value()) {
            comment.setText("已评价");
        }
        if (saleProductGroup.product.photos != null && saleProductGroup.product.photos.size() > 0) {
            ImageLoader.getInstance().displayImage(saleProductGroup.product.photos.get(0).thumb, photo, LiujialingApp.options);
        }
        if (saleProductGroup.product.title != null) {
            intro.setText(saleProductGroup.product.title);
        }
        // A zero amount leaves the label as it was.
        if (saleProductGroup.amount != 0) {
            amount.setText("数量："+saleProductGroup.amount);
        }
        // The cast truncates toward zero, so a trial price of 99.9 is shown as 99 followed by the
        // points suffix.
        int trial_price = (int)saleProductGroup.product.trial_price;
        price.setText(""+trial_price+"积分");
        // Replaced on every bind and uses the group captured here, so the detail screen gets the
        // product of the most recent bind.
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext,LingOnSaleGoodDetailActivity.class);
                it.putExtra("TRIAL_PRODUCT",saleProductGroup.product);
                it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONTRY);
                mContext.startActivity(it);
                ((Activity)mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
            }
        });
    }
}
