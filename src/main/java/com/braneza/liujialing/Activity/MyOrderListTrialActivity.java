/*
 * Lists the user's trial orders from OrderModel, with pull-to-refresh and load-more. The adapter
 * is built once in onCreate over orderModel.trial_orders, and responses only call
 * notifyDataSetChanged, so the rows shown follow the model changing that same list object. Back
 * clicks and page visibility are reported to MobclickAgent.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.MyOrderTrialAdapter;
import com.braneza.liujialing.Model.OrderModel;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListTrialActivity extends  BaseActivity implements BusinessResponse, View.OnClickListener, IXListViewListener {

    private LinearLayout top_view_back;
    private TextView top_view_title;
    private TextView null_page;
    private OrderModel orderModel;
    private XListView order_trial_list;
    private MyOrderTrialAdapter myOrderAdapter;

	Map<String,String> map;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_trial);

        top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        null_page = (TextView) findViewById(R.id.null_page);
        order_trial_list = (XListView) findViewById(R.id.order_trial_list);

        orderModel = new OrderModel(this);
        orderModel.addResponseListener(this);

        top_view_title.setText("美丽试用");
        top_view_back.setOnClickListener(this);

        order_trial_list.setXListViewListener(this, 0);
        order_trial_list.setPullLoadEnable(true);
        order_trial_list.setRefreshTime();

        // The adapter is attached before the first request so a response only needs to redraw it.
        myOrderAdapter = new MyOrderTrialAdapter(this,orderModel.trial_orders);
        order_trial_list.setAdapter(myOrderAdapter);
        orderModel.orderListTrial();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                map = new HashMap<String, String>();
                map.put("模块", "美丽试用");
                map.put("操作名称", "美丽试用-返回点击");
                MobclickAgent.onEvent(this, "1209", map);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 接口返回调用
     * @param url
     * @param jo
     * @param status
     * @throws JSONException
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

        // Both loading indicators stop on every response, before the URL is checked.
        order_trial_list.stopRefresh();
        order_trial_list.stopLoadMore();

        if (url.endsWith("com_cmall_newscenter_api_OrderListTrialApi")) {

            // No trial orders hides the list and shows null_page.
            if (orderModel.trial_orders.size() == 0) {

                order_trial_list.setVisibility(View.GONE);

                null_page.setVisibility(View.VISIBLE);

            } else {

                // A trial_more of 0 turns load-more off; any other value keeps it on.
                if (orderModel.trial_more == 0){

                    order_trial_list.setPullLoadEnable(false);
                }else {

                    order_trial_list.setPullLoadEnable(true);
                }
                myOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下拉刷新
     * @param id
     */
    @Override
    public void onRefresh(int id) {
        // Refresh asks for the first page again and updates the shown refresh time.
        orderModel.orderListTrial();
        order_trial_list.setRefreshTime();
    }
    /**
     * 加载更多
     * @param id
     */
    @Override
    public void onLoadMore(int id) {
        // Asks the model for the next page; the result comes back through OnMessageResponse like
        // the first page.
        orderModel.orderListTrialMore();
    }

    private void setAdapterCont() {
        if (myOrderAdapter != null) {
            myOrderAdapter.trial_orders = orderModel.trial_orders;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Page start and end are paired in onResume and onPause so MobclickAgent counts time on
		// this screen.
		MobclickAgent.onPageStart("1061");
		MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
		MobclickAgent.onPageEnd("1061");
		MobclickAgent.onPause(this);
    }



}
