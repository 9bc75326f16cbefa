/*
 * Builds one list row per seller order. Each call inflates a fresh row, adds one MyOrderItemDetail
 * view for each seller group in the order, fills in the order number, time, due money and count,
 * and uses order_status to pick the status label and which action buttons are shown. Tapping a row
 * logs an analytics event and then opens OrderDetailStatusActivity with the order code. Pay,
 * cancel and confirm-receipt make no server call here: each posts an android.os.Message on the
 * default EventBus, with a what code and the order or its code, for a subscriber to handle. Cancel
 * and confirm first ask in a LiuDialog, and after-sales offers a phone call.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Activity.MyOrderAcitivty;
import com.braneza.liujialing.Activity.OrderDetailStatusActivity;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.component.MyOrderItemDetail;
import com.braneza.liujialing.shopping.Protocol.API_SELLER_LIST_RESULT;
import com.braneza.liujialing.shopping.Protocol.API_SELLER_ORDER_LIST_RESULT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Analytics attribute map. It is rebuilt on every row tap, so it only ever holds the last
     * event's attributes.
     */
    Map<String, String> map;
    private Context context;
    /**
     * Held by reference and public. getCount and getView read it on every call, so whoever changes
     * it must call notifyDataSetChanged afterwards.
     */
    public ArrayList<API_SELLER_ORDER_LIST_RESULT> sale_orders;
    private LayoutInflater inflater;

    public MyOrderAdapter(Context context, ArrayList<API_SELLER_ORDER_LIST_RESULT> sale_orders) {
        this.context = context;
        this.sale_orders = sale_orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sale_orders.size();
    }

    @Override
    public Object getItem(int position) {
        return sale_orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an order when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Final so that every click listener created below acts on this row's order.
        final API_SELLER_ORDER_LIST_RESULT sale_order = sale_orders.get(position);


        holder = new ViewHolder();
        // convertView is not used, so each row is new and order_sale_product_group is empty before
        // the loop below appends to it; a reused row would still hold the previous order's product
        // views. With a null parent, the root's layout params from the XML are not applied.
        View root_view = inflater.inflate(R.layout.my_order_item, null);
        holder.order_id = (TextView) root_view.findViewById(R.id.my_order_id);
        holder.order_state = (TextView) root_view.findViewById(R.id.my_order_state);
        holder.order_time = (TextView) root_view.findViewById(R.id.my_order_time);
        holder.order_sale_product_group = (LinearLayout) root_view.findViewById(R.id.my_order_sale_product_group);
        holder.order_amount = (TextView) root_view.findViewById(R.id.my_order_total_amount);
        holder.order_actual_price = (TextView) root_view.findViewById(R.id.my_order_actual_price);
        holder.order_cancer = (Button) root_view.findViewById(R.id.my_order_cancer);
        holder.order_payment = (LinearLayout) root_view.findViewById(R.id.my_order_payment);
        holder.order_after_sale = (Button) root_view.findViewById(R.id.my_order_after_sale);
        holder.order_evaluate = (Button) root_view.findViewById(R.id.my_order_evaluate);
        holder.order_confirm_goods = (Button) root_view.findViewById(R.id.my_order_confirm_goods);


        // Must be non-null, because the loop calls size() on it. An order with no seller groups
        // leaves the product area empty.
        ArrayList<API_SELLER_LIST_RESULT> saleProductGroups = sale_order.apiSellerList;

        if (sale_orders.size() > 0) {
            for (int i = 0; i < saleProductGroups.size(); i++) {

                {
                    API_SELLER_LIST_RESULT saleProductGroup = saleProductGroups.get(i);

                    // The cast only holds if the root of my_order_item_detail is a
                    // MyOrderItemDetail. Each one is filled from a single seller group and
                    // appended in list order.
                    MyOrderItemDetail myOrderItemDetail = (MyOrderItemDetail) inflater.inflate(R.layout.my_order_item_detail, null);

                    myOrderItemDetail.bindData(saleProductGroup);

                    holder.order_sale_product_group.addView(myOrderItemDetail);
                }

            }
        }


        // The holder is stored as the tag but is not read back anywhere in this adapter, because
        // rows are never reused.
        root_view.setTag(holder);

        // 显示订单号
        if (sale_order.order_code != null) {
            holder.order_id.setText("订单号:" + sale_order.order_code);
        }

        // 显示日期
        if (sale_order.create_time != null) {
            holder.order_time.setText("下单时间:" + sale_order.create_time);
        }

        // due_money is turned into a string with String.valueOf because Utils.formatBalance takes
        // a string; the currency sign is prefixed here.
        holder.order_actual_price.setText("￥" + Utils.formatBalance(String.valueOf(sale_order.due_money)));

        // Appending an empty string makes this call setText(CharSequence). Passing the int on its
        // own would call setText(int), which looks the number up as a string resource id.
        holder.order_amount.setText(sale_order.orderStatusNumber + "");


        // order_status must be non-null, since equals is called on it. The first matching constant
        // wins. A status that matches none leaves the label and buttons as the layout inflates
        // them. Every branch sets the visibility of the pay area and of the cancel, after-sale and
        // confirm buttons, so the row shows only the actions that state allows.
        if (sale_order.order_status.equals(MyOrderAcitivty.WAITING_PAYMENT)) // 待付款
        {
            holder.order_state.setText("待付款");
            holder.order_cancer.setVisibility(View.VISIBLE);
            holder.order_payment.setVisibility(View.VISIBLE);
            holder.order_after_sale.setVisibility(View.GONE);
            holder.order_confirm_goods.setVisibility(View.GONE);
        } else if (sale_order.order_status.equals(MyOrderAcitivty.WAITING_DELIVERY)) // 待发货
        {
            holder.order_state.setText("待发货");
            holder.order_after_sale.setVisibility(View.VISIBLE);
            holder.order_cancer.setVisibility(View.GONE);
            holder.order_payment.setVisibility(View.GONE);
            holder.order_confirm_goods.setVisibility(View.GONE);
        } else if (sale_order.order_status.equals(MyOrderAcitivty.WAITING_GOODS)) // 待收货
        {
            holder.order_state.setText("待收货");
            holder.order_after_sale.setVisibility(View.VISIBLE);
            holder.order_confirm_goods.setVisibility(View.VISIBLE);
            holder.order_cancer.setVisibility(View.GONE);
            holder.order_payment.setVisibility(View.GONE);
        } else if (sale_order.order_status.equals(MyOrderAcitivty.DEAL_FAIL)) // 交易关闭
        {
            holder.order_state.setText("交易关闭");
            holder.order_after_sale.setVisibility(View.GONE);
            holder.order_confirm_goods.setVisibility(View.GONE);
            holder.order_cancer.setVisibility(View.GONE);
            holder.order_payment.setVisibility(View.GONE);
        } else if (sale_order.order_status.equals(MyOrderAcitivty.DEAL_SUCCEED)) // 交易完成
        {
            holder.order_state.setText("交易完成");
            holder.order_after_sale.setVisibility(View.VISIBLE);
            holder.order_evaluate.setVisibility(View.VISIBLE);
            holder.order_confirm_goods.setVisibility(View.GONE);
            holder.order_cancer.setVisibility(View.GONE);
            holder.order_payment.setVisibility(View.GONE);
        }

        // 进入订单详情
        root_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new map is built on each tap, and the module and action attributes are sent
                // under event id 1202 before the screen changes.
                map = new HashMap<String, String>();
                map.put("模块", "我的订单");
                map.put("操作名称", "我的订单-订单详情点击");
                MobclickAgent.onEvent(context, "1202", map);

                // Only the order code is passed, under the extra key order_code.
                Intent intent = new Intent(context, OrderDetailStatusActivity.class);
                intent.putExtra("order_code", sale_order.order_code);
                context.startActivity(intent);
            }
        });


        holder.order_payment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posts what 39 with the whole order object as obj, so the subscriber gets the
                // full order and not just its code. No confirmation dialog comes before this
                // action.
                Message msg = new Message();
                msg.what = 39;
                msg.obj = sale_order;
                EventBus.getDefault().post(msg);
            }
        });


        holder.order_cancer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is posted until the positive button is pressed; the negative button only
                // closes the dialog.
                final LiuDialog dialog = new LiuDialog(context, "确认取消订单？");
                dialog.show();
                dialog
                        .positive
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                                // Cancellation posts what 37 with the order code string as obj,
                                // while payment sends the whole order object.
                                Message msg = new Message();
                                msg.what = 37;
                                msg.obj = sale_order.order_code;
                                EventBus.getDefault().post(msg);
                            }
                        });

                dialog.negative
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        });


        holder.order_confirm_goods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same confirm-then-post flow as cancel, but with what 38 and the order code as
                // the payload.
                final LiuDialog dialog = new LiuDialog(context, "确认收货？");
                dialog.show();
                dialog
                        .positive
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                                Message msg = new Message();
                                msg.what = 38;
                                msg.obj = sale_order.order_code;
                                EventBus.getDefault().post(msg);
                            }
                        });

                dialog.negative
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        holder.order_after_sale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog text is the service number itself, and the positive button is
                // relabelled so that it calls that number.
                final LiuDialog dialog = new LiuDialog(context, "400-555-0100");
                dialog.show();
                dialog.positive.setText("呼叫");
                dialog
                        .positive
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, so the app needs the CALL_PHONE permission. The number
                                // here is the same literal shown in the dialog.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"));
                                context.startActivity(intent);
                            }
                        });

                dialog.negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        holder.order_evaluate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the same detail screen as a row tap, with the same order_code extra, but
                // logs no analytics event.
                Intent intent = new Intent();
                intent.setClass(context, OrderDetailStatusActivity.class);
                intent.putExtra("order_code", sale_order.order_code);
                context.startActivity(intent);
            }

        });
        return root_view;
    }

    /**
     * Collects the row's views; a new one is filled for each getView call from the freshly
     * inflated row.
     */
    public class ViewHolder {
        TextView order_id; // 订单号
        TextView order_state; // 订单状态
        TextView order_time; // 下单日期
        LinearLayout order_sale_product_group; // 百货商品详情
        TextView order_amount; // 总共购买数目
        TextView order_actual_price; // 实际支付金额
        LinearLayout order_payment; // 待付款
        Button order_cancer; // 取消订单
        Button order_after_sale; // 售后服务
        Button order_evaluate; // 评价
        Button order_confirm_goods; // 确认收货
    }

}
