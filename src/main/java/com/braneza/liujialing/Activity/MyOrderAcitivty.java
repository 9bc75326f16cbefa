/*
 * Shows the user's orders filtered by a status tab, with pull-to-refresh and load-more paging
 * through ShoppingCartOrderModel, whose responses arrive in OnMessageResponse and either show the
 * list or swap it for an empty page. Tab clicks, refreshes, each onResume and finished cancel or
 * confirm requests all go through orderState. It stores nothing itself; it uses the filter already
 * in order_state, drops the adapter, requests the first page and highlights the matching tab.
 * While resumed the activity is registered on EventBus, and incoming messages ask it to cancel an
 * order, confirm receipt, or start payment. Payment runs as a child activity whose result opens
 * PaySuccessActivity or an error dialog.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.MyOrderAdapter;
import com.braneza.liujialing.R;
import com.braneza.liujialing.shopping.Model.ShoppingCartOrderModel;
import com.braneza.liujialing.shopping.Protocol.API_SELLER_ORDER_LIST_RESULT;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAcitivty extends BaseActivity implements BusinessResponse, View.OnClickListener,IXListViewListener
{
    private LinearLayout top_view_back;
    private TextView top_view_title;
    private ShoppingCartOrderModel orderModel;
    private XListView oderList;
    private LinearLayout null_page;
    private MyOrderAdapter myOrderAdapter;
    private API_SELLER_ORDER_LIST_RESULT order;
    private TextView order_all, order_payment, order_delivery, order_goods, order_succeed;
    /**
     * ORDER_STATE is the key of the intent extra read in onCreate; the status strings below are
     * the filter values handed to orderList and orderListMore, where the empty string selects all
     * orders.
     */
    public static String ORDER_STATE = "";
    public static String WAITING_PAYMENT = "4497153900010001";
    public static String WAITING_DELIVERY = "4497153900010002";
    public static String WAITING_GOODS = "4497153900010003";
    public static String DEAL_SUCCEED = "4497153900010005";
    public static String DEAL_FAIL = "4497153900010006";
    public static int ORDER_ALL = 0;
    /**
     * order_state is the filter currently shown; order_code is the last code received through an
     * event.
     */
    public String order_code,order_state;
    private Dialog mDialog;
    /**
     * Request code that onActivityResult matches to recognise the payment screen's result.
     */
    private static final int REQUEST_ALIPAY   = 1;

	Map<String,String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order);
        top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        null_page = (LinearLayout) findViewById(R.id.null_sale_page);
        oderList = (XListView) findViewById(R.id.sale_order_list);

        order_all = (TextView) findViewById(R.id.order_all);
        order_payment = (TextView) findViewById(R.id.order_payment);
        order_delivery = (TextView) findViewById(R.id.order_delivery);
        order_goods = (TextView) findViewById(R.id.order_goods);
        order_succeed = (TextView) findViewById(R.id.order_succeed);

        order_all.setOnClickListener(this);
        order_payment.setOnClickListener(this);
        order_delivery.setOnClickListener(this);
        order_goods.setOnClickListener(this);
        order_succeed.setOnClickListener(this);

        top_view_title.setText("我的订单");
        top_view_back.setOnClickListener(this);

        // No list request is made here; onResume calls orderState, which uses this value for the
        // first load.
        order_state = getIntent().getStringExtra(ORDER_STATE);
        orderModel = new ShoppingCartOrderModel(this);
        orderModel.addResponseListener(this);
        // The listener id 0 is passed back to onRefresh and onLoadMore, which ignore it.
        oderList.setXListViewListener(this, 0);
        oderList.setPullLoadEnable(true);
        oderList.setPullRefreshEnable(true);
        oderList.setRefreshTime();

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Both first-page and load-more responses arrive here; which one it was is told apart only
        // by whether orderState has cleared myOrderAdapter.
        if (url.endsWith("com_cmall_familyhas_api_ApiOrderList")){

            // An empty result hides the list and shows null_page instead.
            if (orderModel.sellerOrderList.size() == 0){
                oderList.setVisibility(View.GONE);
                null_page.setVisibility(View.VISIBLE);
            }else {
                oderList.stopLoadMore();
                oderList.stopRefresh();
                null_page.setVisibility(View.GONE);
                oderList.setVisibility(View.VISIBLE);
                // Load-more stays on only while pages remain; for example nowPage 2 of countPage 3
                // keeps it on, and page 3 of 3 turns it off.
                if (orderModel.nowPage < orderModel.countPage){
                    oderList.setPullLoadEnable(true);
                }else {
                    oderList.setPullLoadEnable(false);
                }
                // After orderState the adapter is null, so a fresh adapter is built and set, which
                // resets the list; otherwise the existing adapter is pointed at the model's list
                // and redrawn.
                if (myOrderAdapter == null){
                    myOrderAdapter = new MyOrderAdapter(this,orderModel.sellerOrderList);
                    oderList.setAdapter(myOrderAdapter);
                }else {
                    myOrderAdapter.sale_orders = orderModel.sellerOrderList;
                    myOrderAdapter.notifyDataSetChanged();
                }

            }
        }
        // Once a cancel or confirm-receipt request completes, the current tab reloads from its
        // first page so the changed order moves out of or into view.
        if (url.endsWith("com_cmall_familyhas_api_ApiCancelOrderForFamily")){
            orderState();
        }
        if (url.endsWith("com_cmall_familyhas_api_ApiConfirmReceiveForFamily")){
            orderState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                // Logs a back-click analytics event with module and action names before closing
                // the screen.
                map = new HashMap<String, String>();
                map.put("模块", "我的订单");
                map.put("操作名称", "我的订单-返回点击");
                MobclickAgent.onEvent(this, "1204", map);
                finish();
                break;

            // Each tab sets the filter and reloads; the all-orders tab uses the empty string.
            case R.id.order_all:
                order_state = "";
                orderState();
                break;
            case R.id.order_payment:
                order_state = WAITING_PAYMENT;
                orderState();
                break;
            case R.id.order_delivery:
                order_state = WAITING_DELIVERY;
                orderState();
                break;
            case R.id.order_goods:
                order_state = WAITING_GOODS;
                orderState();
                break;
            case R.id.order_succeed:
                order_state = DEAL_SUCCEED;
                orderState();
                break;
            default:
                break;
        }
    }

    /**
     * Dropping the adapter makes the next list response bind a new one instead of merging into old
     * rows. For example, after tapping order_delivery the filter is WAITING_DELIVERY,
     * orderList(WAITING_DELIVERY) is sent, only order_delivery gets #C67B4D and the other four
     * tabs get #9A9691. A filter matching none of the five branches sends no request and recolours
     * nothing.
     */
    void orderState(){
        myOrderAdapter = null;
        if("".equals(order_state)){
            orderModel.orderList("");
            order_all.setTextColor(Color.parseColor("#C67B4D"));
            order_payment.setTextColor(Color.parseColor("#9A9691"));
            order_delivery.setTextColor(Color.parseColor("#9A9691"));
            order_goods.setTextColor(Color.parseColor("#9A9691"));
            order_succeed.setTextColor(Color.parseColor("#9A9691"));
        }else if(WAITING_PAYMENT.equals(order_state)){
            orderModel.orderList(WAITING_PAYMENT);
            order_all.setTextColor(Color.parseColor("#9A9691"));
            order_payment.setTextColor(Color.parseColor("#C67B4D"));
            order_delivery.setTextColor(Color.parseColor("#9A9691"));
            order_goods.setTextColor(Color.parseColor("#9A9691"));
            order_succeed.setTextColor(Color.parseColor("#9A9691"));
        }else if(WAITING_DELIVERY.equals(order_state)){
            orderModel.orderList(WAITING_DELIVERY);
            order_all.setTextColor(Color.parseColor("#9A9691"));
            order_payment.setTextColor(Color.parseColor("#9A9691"));
            order_delivery.setTextColor(Color.parseColor("#C67B4D"));
            order_goods.setTextColor(Color.parseColor("#9A9691"));
            order_succeed.setTextColor(Color.parseColor("#9A9691"));
        }else if(WAITING_GOODS.equals(order_state)){
            orderModel.orderList(WAITING_GOODS);
            order_all.setTextColor(Color.parseColor("#9A9691"));
            order_payment.setTextColor(Color.parseColor("#9A9691"));
            order_delivery.setTextColor(Color.parseColor("#9A9691"));
            order_goods.setTextColor(Color.parseColor("#C67B4D"));
            order_succeed.setTextColor(Color.parseColor("#9A9691"));
        }else if(DEAL_SUCCEED.equals(order_state)){
            orderModel.orderList(DEAL_SUCCEED);
            order_all.setTextColor(Color.parseColor("#9A9691"));
            order_payment.setTextColor(Color.parseColor("#9A9691"));
            order_delivery.setTextColor(Color.parseColor("#9A9691"));
            order_goods.setTextColor(Color.parseColor("#9A9691"));
            order_succeed.setTextColor(Color.parseColor("#C67B4D"));
        }
    }

    @Override
    public void onRefresh(int id) {
        // Refresh reloads the first page of the current tab and updates the shown refresh time.
        orderState();
        oderList.setRefreshTime();
    }

    /**
     * Requests the next page with the same filter as the current tab, so paging never mixes
     * statuses.
     */
    @Override
    public void onLoadMore(int id) {
        if("".equals(order_state)){
            orderModel.orderListMore("");
        }else if(WAITING_PAYMENT.equals(order_state)){
            orderModel.orderListMore(WAITING_PAYMENT);
        }else if(WAITING_DELIVERY.equals(order_state)){
            orderModel.orderListMore(WAITING_DELIVERY);
        }else if(WAITING_GOODS.equals(order_state)){
            orderModel.orderListMore(WAITING_GOODS);
        }else if(DEAL_SUCCEED.equals(order_state)){
            orderModel.orderListMore(DEAL_SUCCEED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
		MobclickAgent.onPageStart("1056");
		MobclickAgent.onResume(this);
        // Reloading on each resume means that coming back from payment or another screen shows
        // fresh order states.
        orderState();
        // Registration lasts only while the screen is in front; isregister stops a second
        // register, and onPause unregisters, so events posted while paused do not reach this
        // screen.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
		MobclickAgent.onPageEnd("1056");
		MobclickAgent.onPause(this);
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each event is expected as a Message: what 37 carries an order code to cancel, 38 an order
     * code to confirm as received, and 39 a whole order to pay.
     */
    public void onEvent(Object event) {
        Message message = (Message) event;
        if (message.what == 37){
            order_code = (String) message.obj;
            orderModel.cancelOrderForFamily(order_code);
        }else if (message.what == 38){
            order_code = (String) message.obj;
            orderModel.confirmReceiveForFamily(order_code);
        }else if (message.what == 39){
            // The order is kept so that onActivityResult can fill the success screen after
            // payment.
            order = (API_SELLER_ORDER_LIST_RESULT) message.obj;

            Intent intent = new Intent(MyOrderAcitivty.this, AlixPayActivity.class);
            intent.putExtra(AlixPayActivity.ALIPAY_SIGN,
                    order.alipaySign);
            startActivityForResult(intent, REQUEST_ALIPAY);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, such as when the payment screen closes without a result, is ignored.
        if (requestCode == REQUEST_ALIPAY && data != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                ToastView toast = new ToastView(this, "支付成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // The item count sums product_number over the order's seller entries, each parsed
                // as an integer; for example entries "2" and "3" give ORDER_NUM 5.
                if (order != null) {
                    int orderNum = 0;
                    for (int i = 0; i<order.apiSellerList.size(); i++){
                        orderNum += Integer.valueOf(order.apiSellerList.get(i).product_number);
                    }
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    intent.putExtra("ORDER_CODE", order.order_code);
                    intent.putExtra("ORDER_NUM", orderNum);
                    intent.putExtra("ORDER_PRICE", order.due_money);
                    intent.putExtra("ORDER_PAY_TYPE", "支付宝");
                    startActivity(intent);
                }
            } else if (payResult.equalsIgnoreCase("fail")) {

                // The failure dialog is kept in mDialog so the yes button's listener can dismiss
                // it.
                View view = getLayoutInflater().inflate(R.layout.pay_error_dialog_layout, null);
                mDialog = new Dialog(this, R.style.dialog);
                mDialog.setContentView(view);
                mDialog.show();
                TextView yes = (TextView) view.findViewById(R.id.yes);

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

}
