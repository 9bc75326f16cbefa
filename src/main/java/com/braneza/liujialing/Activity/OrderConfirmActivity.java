/*
 * Builds the order confirmation screen from the cart items passed in the intent. It first shows a
 * locally summed price, then replaces it with the totals the server calculates. On creation it
 * sends two requests through models that report back to OnMessageResponse: a default-address
 * lookup and an order-confirm pricing call. The responses are told apart by URL suffix and may
 * arrive in either order. Picking an address, either the default or one from the address picker,
 * sets countyCode, enables submit and starts a pay-type query that decides whether cash on
 * delivery stays selectable. Submitting sends the shown recipient fields, countyCode, a pay code
 * chosen from payType and orderPrice. The create-order response then opens the order status screen
 * and closes this one.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ZalteZa.Utils.LvHeightUtil;
import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Adapter.OrderConfirmGoodsAdapter;
import com.braneza.liujialing.Model.AddressModel;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.R;
import com.braneza.liujialing.shopping.Model.ShoppingCartOrderModel;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_APiOrderConfirmResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    /**
     * Intent extra key under which callers pass an ArrayList of GOODS_INFO_FOR_QUERY; onCreate
     * casts the extra to that type.
     */
    public static final String GOODS_LIST = "goodsList";
    /**
     * Pay codes sent with orderSubmit; the pay-type response is also compared against CODPAY to
     * decide whether cash on delivery is offered.
     */
    private final String ALIPAY = "449716200001";
    private final String CODPAY = "449716200002";
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private final int SELECT_ADDRESS = 1;

    private LinearLayout back;
    private TextView title;
    private ScrollView scrollView;
    private LinearLayout selectUserView;
    private LinearLayout userView;
    private TextView userName;
    private TextView userPhone;
    private TextView userAddress;
    private ListView listView;
    private LinearLayout payAlipay;
    private Button payCOD;
    private TextView price;
    private TextView freight;
    private TextView totalPrice;
    private Button submit;

    private ArrayList<GOODS_INFO_FOR_QUERY> goodsList;
    private OrderConfirmGoodsAdapter orderConfirmGoodsAdapter;
    private ShoppingCartOrderModel shoppingCartOrderModel;
    private AddressModel addressModel;
    /**
     * Set only in the submit branch, from payType, just before orderSubmit.
     */
    private String payCode;
    /**
     * Starts as the local sum of quantity times price and is overwritten with pay_money plus
     * sent_money when the confirm response arrives; whichever value is current is the amount sent
     * on submit.
     */
    private double orderPrice = 0;
    private int payType = 0;    // 0:支付宝支付，1：货到付款
    /**
     * The value "0" is only a starting value; submit is enabled only in the two places that also
     * assign countyCode from an address.
     */
    private String countyCode = "0";// 配送区域

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm);

        // This list object is used by the adapter and is later cleared and refilled in place with
        // the server's goods, so it must be a mutable list.
        goodsList = (ArrayList<GOODS_INFO_FOR_QUERY>) getIntent().getSerializableExtra(GOODS_LIST);

        back = (LinearLayout) findViewById(R.id.top_view_back);
        title = (TextView) findViewById(R.id.top_view_title);
        title.setText("订单确认");
        scrollView = (ScrollView) findViewById(R.id.order_confirm_scroll);
        selectUserView = (LinearLayout) findViewById(R.id.order_confirm_select_user_view);
        userView = (LinearLayout) findViewById(R.id.order_confirm_user_view);
        userName = (TextView) findViewById(R.id.order_confirm_user_name);
        userPhone = (TextView) findViewById(R.id.order_confirm_user_phone);
        userAddress = (TextView) findViewById(R.id.order_confirm_user_address);
        listView = (ListView) findViewById(R.id.order_confirm_goods_list);
        payAlipay = (LinearLayout) findViewById(R.id.order_confirm_alipay);
        payCOD = (Button) findViewById(R.id.order_confirm_cod);
        price = (TextView) findViewById(R.id.order_confirm_price);
        freight = (TextView) findViewById(R.id.order_confirm_freight);
        totalPrice = (TextView) findViewById(R.id.order_confirm_total_price);
        submit = (Button) findViewById(R.id.order_confirm_submit);

        back.setOnClickListener(this);
        selectUserView.setOnClickListener(this);
        userView.setOnClickListener(this);
        payAlipay.setOnClickListener(this);
        payCOD.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Submit stays disabled until an address is known, either from the default-address
        // response or from the picker.
        submit.setEnabled(false);

        orderConfirmGoodsAdapter = new OrderConfirmGoodsAdapter(this, goodsList);
        listView.setAdapter(orderConfirmGoodsAdapter);
        // LvHeightUtil sets the list height from its children; the posted scrollTo runs after the
        // pending layout pass and puts the page back at the top.
        LvHeightUtil.setListViewHeightBasedOnChildren(listView);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        // Local estimate, for example 2 × 19.9 + 1 × 5 = 44.8. It is shown until the confirm
        // response replaces it; the price label gets a "￥" prefix and the total label does not.
        for (int i = 0; i < goodsList.size(); i++) {
            orderPrice += (goodsList.get(i).sku_num * goodsList.get(i).sku_price);
        }
        price.setText("￥" + Utils.formatBalance(String.valueOf(orderPrice)));
        totalPrice.setText(Utils.formatBalance(String.valueOf(orderPrice)));

        // 查默认地址
        addressModel = new AddressModel(this);
        addressModel.addResponseListener(this);
        addressModel.getDefaultAddress();

        // 订单确认
        ArrayList<GOODS_INFO_FOR_ADD> goods = new ArrayList<GOODS_INFO_FOR_ADD>();
        // Only product code, SKU code and quantity are copied into the request; prices are left
        // for the server to calculate.
        for (int i = 0; i < goodsList.size(); i++) {
            GOODS_INFO_FOR_ADD goodsAdd = new GOODS_INFO_FOR_ADD();
            goodsAdd.product_code = goodsList.get(i).product_code;
            goodsAdd.sku_code = goodsList.get(i).sku_code;
            goodsAdd.sku_num = goodsList.get(i).sku_num;
            goods.add(goodsAdd);
        }
        shoppingCartOrderModel = new ShoppingCartOrderModel(this);
        shoppingCartOrderModel.addResponseListener(this);
        // The response is handled in OnMessageResponse under the APiOrderConfirm suffix.
        shoppingCartOrderModel.orderConfirm(goods);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            // Both the empty-address prompt and the filled address card open the same picker with
            // FROM_ORDER_CONFIRM set, and the picker is expected to return an "addr" extra.
            case R.id.order_confirm_select_user_view:
                Intent intent1 = new Intent(this, ShoppingAddressActivity.class);
                intent1.putExtra("FROM_ORDER_CONFIRM", true);
                startActivityForResult(intent1, SELECT_ADDRESS);
                break;
            case R.id.order_confirm_user_view:
                Intent intent2 = new Intent(this, ShoppingAddressActivity.class);
                intent2.putExtra("FROM_ORDER_CONFIRM", true);
                startActivityForResult(intent2, SELECT_ADDRESS);
                break;
            // Choosing a payment method only updates payType and the two backgrounds; the pay code
            // is resolved when the order is submitted.
            case R.id.order_confirm_alipay:
                payType = 0;
                payAlipay.setBackgroundResource(R.drawable.bg_right);
                payCOD.setBackgroundResource(R.drawable.bg_ash);
                break;
            case R.id.order_confirm_cod:
                payType = 1;
                payAlipay.setBackgroundResource(R.drawable.bg_ash);
                payCOD.setBackgroundResource(R.drawable.bg_right);
                break;
            case R.id.order_confirm_submit:
                // 订单提交
                ArrayList<GOODS_INFO_FOR_ADD> goods = new ArrayList<GOODS_INFO_FOR_ADD>();
                // Rebuilds the request from goodsList, which by now may hold the server's
                // resultGoodsInfo rather than the items originally passed in.
                for (int i = 0; i < goodsList.size(); i++) {
                    GOODS_INFO_FOR_ADD goodsAdd = new GOODS_INFO_FOR_ADD();
                    goodsAdd.product_code = goodsList.get(i).product_code;
                    goodsAdd.sku_code = goodsList.get(i).sku_code;
                    goodsAdd.sku_num = goodsList.get(i).sku_num;
                    goods.add(goodsAdd);
                }
                if (payType == 0) {
                    payCode = ALIPAY;
                } else {
                    payCode = CODPAY;
                }
                // Recipient name, address and phone are read back from the TextViews, so they
                // match whichever address was shown last.
                shoppingCartOrderModel.orderSubmit(goods, userName.getText().toString(), countyCode, userAddress.getText().toString(), userPhone.getText().toString(), payCode, orderPrice);
                break;
        }
    }

    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current address and state
        // unchanged.
        if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK) {
            selectUserView.setVisibility(View.GONE);
            userView.setVisibility(View.VISIBLE);
            ADDRESS addr = (ADDRESS) data.getSerializableExtra("addr");
            userName.setText(addr.name);
            userPhone.setText(addr.mobile);
            // The address parts are concatenated with no separators.
            userAddress.setText(addr.province + addr.city + addr.county + addr.street);
            countyCode = addr.county_code;
            // Every address change queries the pay type again for the new county, and the answer
            // can enable or disable cash on delivery.
            shoppingCartOrderModel.getPayType(countyCode);
            submit.setBackgroundResource(R.drawable.btn_bac_ka);
            submit.setEnabled(true);
        }
    }

    /**
     * Routes each model response by the suffix of its request URL; a URL matching none of the
     * suffixes is ignored.
     */
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("com_cmall_familyhas_api_APiOrderConfirm")) {
            com_cmall_familyhas_api_APiOrderConfirmResponse response = new com_cmall_familyhas_api_APiOrderConfirmResponse();
            response.fromJson(jo);
            price.setText("￥" + Utils.formatBalance(String.valueOf(response.cost_money)));
            freight.setText("￥" + Utils.formatBalance(String.valueOf(response.sent_money)));
            // The total uses pay_money, not the cost_money shown as the price, plus freight. For
            // example, pay 100 and freight 10 give 110 as both the shown total and the submit
            // amount.
            orderPrice = response.pay_money + response.sent_money;
            totalPrice.setText(Utils.formatBalance(String.valueOf(orderPrice)));
            // The list is refilled in place, then a new adapter is set and the height is measured
            // again, because the item count may have changed.
            goodsList.clear();
            goodsList.addAll(response.resultGoodsInfo);
            orderConfirmGoodsAdapter = new OrderConfirmGoodsAdapter(this, goodsList);
            listView.setAdapter(orderConfirmGoodsAdapter);
            LvHeightUtil.setListViewHeightBasedOnChildren(listView);
        } else if (url.endsWith("com_cmall_newscenter_api_GetDefaultAddressApi")) {
            // An id equal to the empty string takes the no-address branch: the prompt is shown and
            // submit stays disabled and greyed.
            if (addressModel.defaultAddress.id.equals("")) {
                selectUserView.setVisibility(View.VISIBLE);
                userView.setVisibility(View.GONE);
                submit.setBackgroundResource(R.drawable.btn_bac_hui_03);
                submit.setEnabled(false);
            } else {
                selectUserView.setVisibility(View.GONE);
                userView.setVisibility(View.VISIBLE);
                userName.setText(addressModel.defaultAddress.name);
                userPhone.setText(addressModel.defaultAddress.mobile);
                userAddress.setText(addressModel.defaultAddress.province + addressModel.defaultAddress.city + addressModel.defaultAddress.county + addressModel.defaultAddress.street);
                countyCode = addressModel.defaultAddress.county_code;
                shoppingCartOrderModel.getPayType(countyCode);
                submit.setBackgroundResource(R.drawable.btn_bac_ka);
                submit.setEnabled(true);
            }
        } else if (url.endsWith("com_cmall_familyhas_api_ApiForGetPayType")) {
            // 货到付款
            if (shoppingCartOrderModel.payType.equals(CODPAY)) {
                payCOD.setEnabled(true);
                payCOD.setTextColor(Color.parseColor("#666666"));
            } else {
                // When cash on delivery is not offered, its button is disabled and greyed, and a
                // current cash-on-delivery choice falls back to Alipay, so submit cannot send
                // CODPAY.
                payCOD.setEnabled(false);
                payCOD.setTextColor(Color.parseColor("#AAAAAA"));
                if (payType == 1) {
                    payType = 0;
                    payAlipay.setBackgroundResource(R.drawable.bg_right);
                    payCOD.setBackgroundResource(R.drawable.bg_ash);
                }
            }
        } else if (url.endsWith("com_cmall_familyhas_api_APiCreateOrder")) {
            // Passes the model's orderCode as "order_code"; finish removes this screen, so going
            // back from the status screen skips it.
            Intent intent = new Intent(this, OrderDetailStatusActivity.class);
            intent.putExtra("order_code", shoppingCartOrderModel.orderCode);
            startActivity(intent);
            finish();
        }
    }
}
