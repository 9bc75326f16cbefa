/*
 * Shows trial orders. Each row has the order id in brackets, the total as points, a description
 * title, one MyOrderTrialItemDetail per product, and a state button styled from ENUM_ORDER_STATE.
 * Each getView call inflates a new row and does not use convertView. Tapping a row opens
 * OrderTrialDetailActivity with the whole order as an extra; in the DELIVERED state the state
 * button opens ProductReviewActivity. The saleProductGroup field is shared by all rows and is
 * rewritten by every getView call that has products.
 */
package com.braneza.liujialing.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.liujialing.Activity.CommentProductActivity;
import com.braneza.liujialing.Activity.OrderTrialDetailActivity;
import com.braneza.liujialing.Activity.ProductReviewActivity;
import com.braneza.liujialing.Protocol.ENUM_ORDER_STATE;
import com.braneza.liujialing.Protocol.TRIAL_ORDER;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT_GROUP;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.MyOrderTrialItemDetail;

import java.util.ArrayList;

public class MyOrderTrialAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    public ArrayList<TRIAL_ORDER> trial_orders;

    public MyOrderTrialAdapter(Context context, ArrayList<TRIAL_ORDER> trial_orders) {
        this.context = context;
        this.trial_orders = trial_orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return trial_orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 10000;
    }

    @Override
    public Object getItem(int position) {
        return trial_orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Written by the product loop in getView and read later by the review click handler. After any
     * getView call it holds the last product of the most recently bound row that had products; a
     * row with no products leaves it unchanged.
     */
    TRIAL_PRODUCT_GROUP saleProductGroup = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TRIAL_ORDER trial_order = trial_orders.get(position);

        // A new row on every call, so sale_product_group is empty before the loop adds to it.
        View view = inflater.inflate(R.layout.my_order_trial_item, null);

        TextView orderIdView = (TextView) view.findViewById(R.id.order_id);
        TextView total = (TextView) view.findViewById(R.id.total);
        Button state = (Button) view.findViewById(R.id.order_state);
        TextView order_title = (TextView) view.findViewById(R.id.order_title);
        LinearLayout sale_product_group = (LinearLayout) view.findViewById(R.id.sale_product_group);

        // products must be non-null; an empty list skips the loop and leaves the product area
        // empty.
        ArrayList<TRIAL_PRODUCT_GROUP> saleProductGroups = trial_order.products;

        if (saleProductGroups.size() > 0) {
            for (int i = 0; i < saleProductGroups.size(); i++) {

                saleProductGroup = saleProductGroups.get(i);

                // The cast only holds if the root of my_order_trial_item_detail is a
                // MyOrderTrialItemDetail.
                MyOrderTrialItemDetail myOrderItemDetail = (MyOrderTrialItemDetail) inflater.inflate(R.layout.my_order_trial_item_detail, null);

                myOrderItemDetail.bindData(saleProductGroup);

                sale_product_group.addView(myOrderItemDetail);

            }
        }

        // 显示订单号
        if (null != trial_order.order_id) {
            orderIdView.setText("[" + trial_order.order_id + "]");
        }

        // 总积分
        int order_total = (int) trial_order.total;

        // 标题
        if (null != trial_order.order_description) {
            order_title.setText(trial_order.order_description);
        }

        // state is compared with ENUM_ORDER_STATE values, and a state that matches none leaves the
        // button as inflated. The same checks run again below, and the values set by that second
        // pass are the ones that remain.
        if (trial_order.state == ENUM_ORDER_STATE.DELIVERING.value()) {
            state.setBackgroundResource(R.drawable.btn_fahuo);
            state.setText("发货中");
            state.setTextColor(Color.parseColor("#B97F51"));
        } else if (trial_order.state == ENUM_ORDER_STATE.DELIVERED.value()) {
            state.setBackgroundResource(R.drawable.btn_daipingjia);
            state.setText("待评价");
            state.setTextColor(Color.parseColor("#999999"));
            // For DELIVERED, the matching branch below sets a new listener that replaces this one,
            // so a tap does not open CommentProductActivity.
            state.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommentProductActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });

        } else if (trial_order.state == ENUM_ORDER_STATE.DONE.value()) {
            state.setBackgroundResource(R.drawable.btn_pingjia);
            state.setText("已评价");
            state.setTextColor(Color.parseColor("#F6F6F6"));
        }


        total.setText(order_total + "积分");

        if (null != trial_order.order_description) {
            order_title.setText(trial_order.order_description);
        }

        // Second pass over the same states with the same styling. For DELIVERED, the listener set
        // here is the one that stays on the button.
        if (trial_order.state == ENUM_ORDER_STATE.DELIVERING.value()) {
            state.setBackgroundResource(R.drawable.btn_fahuo);
            state.setText("发货中");
            state.setTextColor(Color.parseColor("#B97F51"));
        } else if (trial_order.state == ENUM_ORDER_STATE.DELIVERED.value()) {
            state.setBackgroundResource(R.drawable.btn_daipingjia);
            state.setText("待评价");
            state.setTextColor(Color.parseColor("#999999"));
            // context must be an Activity, because the handler casts it to apply the slide
            // transition after starting the screen.
            state.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductReviewActivity.class);
                    // Reads the shared field when the button is tapped, not when the row is bound,
                    // so it passes whichever product group getView stored last. The order id is
                    // sent as a separate extra.
                    intent.putExtra("TRIAL_PRODUCT", saleProductGroup);
                    intent.putExtra("order_id", trial_order.order_id);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });

        } else if (trial_order.state == ENUM_ORDER_STATE.DONE.value()) {
            state.setBackgroundResource(R.drawable.btn_pingjia);
            state.setText("已评价");
            state.setTextColor(Color.parseColor("#F6F6F6"));
        }

        // 进入订单详情
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole TRIAL_ORDER is sent as the extra order, which putExtra only accepts if
                // the type is Serializable or Parcelable.
                Intent intent = new Intent(context, OrderTrialDetailActivity.class);
                intent.putExtra("order", trial_order);
                context.startActivity(intent);
            }
        });


        return view;
    }

}
