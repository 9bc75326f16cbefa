/*
 * Shows one order passed in the intent as a serialized SALE_ORDER. The header text comes from the
 * order, and each product group gets its own inflated OrderDetailItem. The delivery address and
 * phone arrive later from an OrderModel request and are filled in by OnMessageResponse. The call
 * row opens a confirmation dialog whose positive button logs an analytics event and starts a phone
 * call, and back logs an event and then finishes. onResume and onPause send paired page-start and
 * page-end tracking under the same page id.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Model.OrderModel;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.Protocol.SALE_ORDER;
import com.braneza.liujialing.Protocol.SALE_PRODUCT_GROUP;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.component.OrderDetailItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Intent extra key under which the SALE_ORDER is passed; onCreate reads it at once.
     */
    public static final String ORDER = "order";
    private LinearLayout top_view_back;
    private LinearLayout call;
    private TextView top_view_title;
    private TextView order_id;
    private TextView time;
    private TextView phone;
    private TextView addresss;
    private ADDRESS address;
    private SALE_ORDER order;
    private OrderModel orderModel;
    private TextView order_title;
    private ArrayList<SALE_PRODUCT_GROUP> sale_product_groups;
    private LinearLayout order_item_detail;
    /**
     * Holds the analytics event attributes; a fresh map is created for each tracked click.
     */
    Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The order extra must be present, since its fields are read immediately.
        order = (SALE_ORDER) getIntent().getSerializableExtra(ORDER);
        top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        top_view_title.setText("订单详情");
        top_view_back.setOnClickListener(this);
        order_id = (TextView) findViewById(R.id.order_id);
        time = (TextView) findViewById(R.id.time);
        time.setText("创建时间：" + order.create_time);
        order_id.setText("订单号:" + order.order_id);
        phone = (TextView) findViewById(R.id.phone);
        addresss = (TextView) findViewById(R.id.addresss);
        call = (LinearLayout) findViewById(R.id.call);
        call.setOnClickListener(this);
        order_title = (TextView) findViewById(R.id.order_title);
        order_title.setText(order.order_description);
        order_item_detail = (LinearLayout) findViewById(R.id.order_item_detail);
        sale_product_groups = order.products;
        orderModel = new OrderModel(this);
        orderModel.addResponseListener(this);
        // The address and phone fields stay blank until the order-address response arrives.
        orderModel.getOrderAddress(order.order_id);
        // Each group gets its own item view, bound with that group and the whole order and
        // appended in list order; an empty list adds nothing.
        if (sale_product_groups.size() > 0) {
            for (int i = 0; i < sale_product_groups.size(); i++) {
                SALE_PRODUCT_GROUP sale_product_group = sale_product_groups.get(i);
                OrderDetailItem item = (OrderDetailItem) getLayoutInflater().inflate(R.layout.order_detail_item, null);
                item.bindData(sale_product_group, order);
                order_item_detail.addView(item);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                // Sends the event with module and action attributes before the activity finishes.
                map = new HashMap<String, String>();
                map.put("模块", "订单详情");
                map.put("操作名称", "订单详情-返回订单页点击");
                MobclickAgent.onEvent(this, "1206", map);
                finish();
                break;
            case R.id.call:
                // The dialog is shown first and its buttons are wired afterwards; the negative
                // button only dismisses it.
                final LiuDialog dialog = new LiuDialog(this, "是否拨打客服电话400-555-0100?");
                dialog.show();
                dialog.negative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.positive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        map = new HashMap<String, String>();
                        map.put("模块", "订单详情");
                        map.put("操作名称", "订单详情-联系客服点击");
                        MobclickAgent.onEvent(OrderDetailActivity.this, "1205", map);
                        dialog.dismiss();
                        // ACTION_CALL places the call directly instead of opening the dialer with
                        // the number.
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:400-555-0100"));
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only order-address responses are handled; the address is read from the one the model
        // stores.
        if (url.endsWith("com_cmall_newscenter_api_OrderAddressApi")) {
            address = orderModel.address;
            // The address parts are joined with single spaces.
            addresss.setText("送货地址：" + address.province + " " + address.city + " " + address.county + " " + address.street);
            phone.setText("购买手机号：" + address.mobile);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page id is ended in onPause, so tracking covers the time the screen is in the
        // foreground.
        MobclickAgent.onPageStart("1057");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("1057");
        MobclickAgent.onPause(this);
    }
}
