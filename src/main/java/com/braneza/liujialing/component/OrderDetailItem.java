/*
 * Shows one product line of a sale order with a button whose label depends on the order state.
 * bindData stores the product group and order and fills the image, intro, quantity and sale price.
 * It also makes the content area open LingOnSaleGoodDetailActivity for the product and sets the
 * button label from the state. Only the delivered state attaches a click handler, and that handler
 * only reports an analytics event.
 */
package com.braneza.liujialing.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.ENUM_ORDER_STATE;
import com.braneza.liujialing.Protocol.SALE_ORDER;
import com.braneza.liujialing.Protocol.SALE_PRODUCT_GROUP;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailItem extends LinearLayout {
    Context mContext;

    private ImageView photo;
    private TextView intro;
    private TextView amount;
    private TextView price;
    SALE_PRODUCT_GROUP saleProductGroup;
    SALE_ORDER sale_order;
    /**
     * Analytics parameters, rebuilt on each tap of the delivered-state button.
     */
    Map<String, String> map;

    private Button comment;
    private LinearLayout content;

    public OrderDetailItem(Context context) {
        super(context);
        mContext = context;
    }

    public OrderDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public OrderDetailItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Looks up the child views once inflation has finished; later calls to bindData depend on
     * them.
     */
    private void init() {
        photo = (ImageView) findViewById(R.id.photo);
        intro = (TextView) findViewById(R.id.intro);
        amount = (TextView) findViewById(R.id.amount);
        price = (TextView) findViewById(R.id.price);
        comment = (Button) findViewById(R.id.comment);


        content = (LinearLayout) findViewById(R.id.content);


    }

    /**
     * saleProductGroup is final because the content listener reads it when tapped, so each tap
     * uses the product bound at that time.
     */
    public void bindData(final SALE_PRODUCT_GROUP saleProductGroup, SALE_ORDER sale_order) {
        this.saleProductGroup = saleProductGroup;
        this.sale_order = sale_order;

        if (saleProductGroup.product.photos != null && saleProductGroup.product.photos.size() > 0) {
            ImageLoader.getInstance().displayImage(saleProductGroup.product.photos.get(0).thumb, photo, LiujialingApp.options);
        }
        if (saleProductGroup.product.intro != null) {
            intro.setText(saleProductGroup.product.intro);
        }
        if (saleProductGroup.amount != 0) {
            amount.setText("数量：" + saleProductGroup.amount);
        }
        // The sale price is shown as it is, with no currency sign or formatting.
        price.setText(saleProductGroup.product.sale_price + "");


        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent it = new Intent(mContext, LingOnSaleGoodDetailActivity.class);
                // The product goes in the SALE_PRODUCT extra, with GOODTYPE_ONSALE as good_type.
                it.putExtra("SALE_PRODUCT", saleProductGroup.product);
                it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONSALE);
                // The transition call after this casts the context, so the view must be built with
                // an Activity context.
                mContext.startActivity(it);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });


        // DELIVERING, DELIVERED and DONE each set their own label. Any other state leaves the text
        // from the layout or an earlier bind, and no branch removes a listener set by an earlier
        // DELIVERED bind.
        if (sale_order.state == ENUM_ORDER_STATE.DELIVERING.value()) {
            comment.setText("发货中");

        } else if (sale_order.state == ENUM_ORDER_STATE.DELIVERED.value()) {
            comment.setText("评价");
            // This tap only reports an analytics event through MobclickAgent; it starts no screen.
            comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    map = new HashMap<String, String>();
                    map.put("模块", "订单详情");
                    map.put("操作名称", "订单详情-评价点击");
                    MobclickAgent.onEvent(mContext, "1207", map);

                }
            });
        } else if (sale_order.state == ENUM_ORDER_STATE.DONE.value()) {
            comment.setText("已评价");
        }


    }

}
