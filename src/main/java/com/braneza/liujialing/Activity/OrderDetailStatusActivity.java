/*
 * Shows one order's details and lets the user act on it according to its status. onCreate requests
 * the details for the order code from the intent, and the reply in OnMessageResponse fills the
 * goods list and the text fields through setData, which ends by calling setOrderStatus to pick
 * which action buttons are shown. Cancel and confirm-receipt go through confirmation dialogs to
 * ShoppingCartOrderModel, and a confirmed receipt reloads the details. Pay opens AlixPayActivity
 * with the sign taken from the last detail reply, and a successful result moves on to
 * PaySuccessActivity. An event-bus message carrying a product starts a review check, whose reply
 * opens the review screen; the bus registration made in onCreate is removed in onDestroy.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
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
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Adapter.OrderDetailGoodsAdapter;
import com.braneza.liujialing.Model.ProductModel;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.shopping.Model.ShoppingCartOrderModel;
import com.braneza.liujialing.shopping.Protocol.API_ORDER_SELLER_DETAILS_RESULT;
import com.braneza.liujialing.shopping.Protocol.com_cmall_familyhas_api_ApiOrderDetailsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailStatusActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	/**
	 * Intent extra key for the order code; PaySuccessActivity also uses it to reopen this screen.
	 */
	public static final String ORDER_CODE = "order_code";

	/**
	 * Status codes compared against order_status in setOrderStatus and OnMessageResponse; a status
	 * matching none of them leaves the status label and buttons unchanged.
	 */
	public static String WAITING_PAYMENT = "4497153900010001";
	public static String WAITING_DELIVERY = "4497153900010002";
	public static String WAITING_GOODS = "4497153900010003";
	public static String DEAL_SUCCEED = "4497153900010005";
	public static String DEAL_FAIL = "4497153900010006";

	/**
	 * pay_type codes that setData maps to display labels; any other code leaves the pay type text
	 * as the layout set it.
	 */
	private final String ALIPAY = "449716200001";
	private final String CODPAY = "449716200002";

	/**
	 * Request code for the payment screen, matched in onActivityResult.
	 */
	private final static int REQUEST_ALIPAY = 1;

	private LinearLayout back;
	private TextView title;

	private ScrollView scrollView;
	private TextView orderStatus;
	private TextView orderPrice;
	private TextView orderFreight;
	private TextView orderDesc;
	private TextView orderUserName;
	private TextView orderUserPhone;
	private TextView orderUserAddress;
	private TextView orderPayType;
	private TextView orderSn;
	private TextView orderCreateTime;
	private Button orderCancel;
	private Button orderAfterSale;
	private Button orderReceipt;
	private LinearLayout orderPay;

	/**
	 * Container of the action buttons; setOrderStatus shows it for every matched status except a
	 * closed deal.
	 */
	private LinearLayout bottonView;

	private ListView listView;
	private OrderDetailGoodsAdapter orderDetailGoodsAdapter;

	private LiuDialog dialog;
	private Dialog mDialog;

	private ProductModel productModel;
	private ShoppingCartOrderModel shoppingCartOrderModel;

	private String orderCode;
	/**
	 * Set by setData from each detail reply and sent to the payment screen when the pay view is
	 * tapped.
	 */
	private String alipaySign;

	/**
	 * Total item count, summed from the number field of each seller-list entry in
	 * OnMessageResponse and sent to PaySuccessActivity as ORDER_NUM.
	 */
	private int orderNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		orderCode = getIntent().getStringExtra(ORDER_CODE);

		back = (LinearLayout) findViewById(R.id.top_view_back);
		title = (TextView) findViewById(R.id.top_view_title);
		title.setText("订单详情");
		back.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.order_detail_scroll);

		orderStatus = (TextView) findViewById(R.id.order_detail_status);
		orderPrice = (TextView) findViewById(R.id.order_detail_price);
		orderFreight = (TextView) findViewById(R.id.order_detail_freight);
		orderDesc = (TextView) findViewById(R.id.order_detail_desc);
		orderUserName = (TextView) findViewById(R.id.order_detail_user_name);
		orderUserPhone = (TextView) findViewById(R.id.order_detail_user_phone);
		orderUserAddress = (TextView) findViewById(R.id.order_detail_user_address);
		orderPayType = (TextView) findViewById(R.id.order_detail_pay_type);
		orderSn = (TextView) findViewById(R.id.order_detail_order_code);
		orderCreateTime = (TextView) findViewById(R.id.order_detail_create_time);
		orderCancel = (Button) findViewById(R.id.order_detail_cancel_order);
		orderAfterSale = (Button) findViewById(R.id.order_detail_after_sale);
		orderReceipt = (Button) findViewById(R.id.order_detail_receipt);
		orderPay = (LinearLayout) findViewById(R.id.order_detail_pay);

		listView = (ListView) findViewById(R.id.order_detail_goods_list);

		bottonView = (LinearLayout) findViewById(R.id.order_detail_bottom_view);

		// Posting runs the scroll after the first layout pass, when the content has a size, so the
		// page opens at its top.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});

		// Both models register this activity as their listener, so OnMessageResponse tells their
		// replies apart by URL suffix; this request's reply builds the list and calls setData.
		shoppingCartOrderModel = new ShoppingCartOrderModel(this);
		shoppingCartOrderModel.addResponseListener(this);
		shoppingCartOrderModel.getOrderDetail(orderCode);
		
		// Used only by onEvent, to check whether the product carried by an event can be reviewed.
		productModel = new ProductModel(this);
		productModel.addResponseListener(this);

		orderCancel.setOnClickListener(this);
		orderAfterSale.setOnClickListener(this);
		orderReceipt.setOnClickListener(this);
		orderPay.setOnClickListener(this);
		// The guard keeps the activity from registering twice with the bus.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Every event posted to this subscriber is cast to an Android Message, and only messages whose
	 * what is 40 are handled.
	 */
	public void onEvent(Object event) {
		Message message = (Message) event;
		if (message.what == 40) {
			// Kept so that the OrderRateApi reply can pass the same product to
			// ProductReviewActivity.
			goods = (API_ORDER_SELLER_DETAILS_RESULT) message.obj;
			productModel.verifyReviews(orderCode, goods.productCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back: {
			finish();
			break;
		}
		// Only the positive button sends the cancel request; its reply shows a toast and closes
		// this screen.
		case R.id.order_detail_cancel_order: {
			dialog = new LiuDialog(this, "确认取消订单？");
			dialog.show();
			dialog.positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					shoppingCartOrderModel.orderCancel(orderCode);
				}
			});

			dialog.negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		}
		// The dialog shows the service number with its positive button relabelled; dialling uses
		// ACTION_CALL, which places the call directly and needs the CALL_PHONE permission.
		case R.id.order_detail_after_sale: {
			dialog = new LiuDialog(this, "400-000-0000");
			dialog.show();
			dialog.positive.setText("呼叫");
			dialog.positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:400-000-0000"));
					startActivity(intent);
				}
			});

			dialog.negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		}
		// After confirmation the receive request is sent, and its reply reloads the details so the
		// status and buttons refresh.
		case R.id.order_detail_receipt: {
			dialog = new LiuDialog(this, "确认收货？");
			dialog.show();
			dialog.positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					shoppingCartOrderModel.confirmReceiveForFamily(orderCode);
				}
			});

			dialog.negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		}
		// The payment result comes back in onActivityResult under REQUEST_ALIPAY.
		case R.id.order_detail_pay:
			Intent intent = new Intent(this, AlixPayActivity.class);
			intent.putExtra(AlixPayActivity.ALIPAY_SIGN, alipaySign);
			startActivityForResult(intent, REQUEST_ALIPAY);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the text fields from a detail reply, formatting both amounts with Utils.formatBalance
	 * behind a yuan sign. The status is applied last, because setOrderStatus also decides whether
	 * orderDesc stays visible.
	 */
	private void setData(
			com_cmall_familyhas_api_ApiOrderDetailsResponse response) {
		orderPrice.setText("￥"
				+ Utils.formatBalance(String.valueOf(response.order_money)));
		orderFreight.setText("￥"
				+ Utils.formatBalance(String.valueOf(response.freight)));
		orderDesc.setText(response.failureTimeReminder);
		orderUserName.setText(response.consigneeName);
		orderUserPhone.setText(response.consigneeTelephone);
		orderUserAddress.setText(response.consigneeAddress);
		orderSn.setText(response.order_code);
		orderCreateTime.setText(response.create_time);
		// ALIPAY is tested first and CODPAY second; pay_type must not be null here.
		if (response.pay_type.equals(ALIPAY)) {
			orderPayType.setText("支付宝");
		} else if (response.pay_type.equals(CODPAY)) {
			orderPayType.setText("货到付款");
		}
		alipaySign = response.alipaySign;
		setOrderStatus(response.order_status);

	}

	private API_ORDER_SELLER_DETAILS_RESULT goods = null;
	

	/**
	 * Shows the bottom bar, then each matched status sets the visibility of all five controls. For
	 * example, awaiting goods shows after-sale and receipt and hides pay, cancel and the
	 * description, while a closed deal hides the bar itself as well.
	 */
	private void setOrderStatus(String order_status) {
		bottonView.setVisibility(View.VISIBLE);
		if (order_status.equals(WAITING_PAYMENT)) {// 待付款
			orderStatus.setText("待付款");
			orderPay.setVisibility(View.VISIBLE);
			orderDesc.setVisibility(View.VISIBLE);
			orderCancel.setVisibility(View.VISIBLE);
			orderAfterSale.setVisibility(View.GONE);
			orderReceipt.setVisibility(View.GONE);
		} else if (order_status.equals(WAITING_DELIVERY)) {// 待发货
			orderStatus.setText("待发货");
			orderPay.setVisibility(View.GONE);
			orderDesc.setVisibility(View.GONE);
			orderCancel.setVisibility(View.GONE);
			orderAfterSale.setVisibility(View.VISIBLE);
			orderReceipt.setVisibility(View.GONE);
		} else if (order_status.equals(WAITING_GOODS)) {// 待收货
			orderStatus.setText("待收货");
			orderPay.setVisibility(View.GONE);
			orderDesc.setVisibility(View.GONE);
			orderCancel.setVisibility(View.GONE);
			orderAfterSale.setVisibility(View.VISIBLE);
			orderReceipt.setVisibility(View.VISIBLE);
		} else if (order_status.equals(DEAL_SUCCEED)) {// 交易成功
			orderStatus.setText("交易成功");
			orderPay.setVisibility(View.GONE);
			orderDesc.setVisibility(View.GONE);
			orderCancel.setVisibility(View.GONE);
			orderAfterSale.setVisibility(View.VISIBLE);
			orderReceipt.setVisibility(View.GONE);
		} else if (order_status.equals(DEAL_FAIL)) {// 交易关闭
			orderStatus.setText("交易关闭");
			orderPay.setVisibility(View.GONE);
			orderDesc.setVisibility(View.GONE);
			orderCancel.setVisibility(View.GONE);
			orderAfterSale.setVisibility(View.GONE);
			orderReceipt.setVisibility(View.GONE);
			bottonView.setVisibility(View.GONE);
		}
	}

	/**
	 * Replies are routed by the API name at the end of the request URL.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("com_cmall_familyhas_api_ApiOrderDetails")) {
			com_cmall_familyhas_api_ApiOrderDetailsResponse response = new com_cmall_familyhas_api_ApiOrderDetailsResponse();
			response.fromJson(jo);
			// The adapter flag is true only for a successful deal and false for every other
			// status.
			if (response.order_status.equals(DEAL_SUCCEED) == true) {
				orderDetailGoodsAdapter = new OrderDetailGoodsAdapter(this,
						response.orderSellerList, true, response.order_code);
			} else {
				orderDetailGoodsAdapter = new OrderDetailGoodsAdapter(this,
						response.orderSellerList, false, response.order_code);
			}

			listView.setAdapter(orderDetailGoodsAdapter);
			// Sizes the list from the adapter's rows, so it has to run after setAdapter.
			LvHeightUtil.setListViewHeightBasedOnChildren(listView);
			for (int i = 0; i < response.orderSellerList.size(); i++) {
				orderNum += response.orderSellerList.get(i).number;
			}

			// Runs after the list is built; setData then applies the status to the buttons.
			setData(response);
		} else if (url.endsWith("com_cmall_familyhas_api_ApiCancelOrderForFamily")) {
			ToastView toast = new ToastView(this, "订单已取消");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		} else if (url.endsWith("com_cmall_familyhas_api_ApiConfirmReceiveForFamily")) {
			// Reloading the details sends the new status back through the detail branch above.
			shoppingCartOrderModel.getOrderDetail(orderCode);
		}else if(url.endsWith("com_cmall_newscenter_api_OrderRateApi")){
			// The review screen opens only if an earlier event has supplied a product.
			if(goods != null){
				Intent intent = new Intent(this, ProductReviewActivity.class);
				intent.putExtra("SALE_PRODUCT", goods);
				intent.putExtra("order_id", orderCode);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replies from other requests, and a payment screen that returns no intent, are ignored.
		if (requestCode == REQUEST_ALIPAY && data != null) {
			// Compared without regard to case; a result other than success or fail does nothing.
			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				ToastView toast = new ToastView(this, "支付成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			    
			    Intent i = new Intent(this, PaySuccessActivity.class);
			    // The values are read back from the displayed views, so they carry their display
			    // formatting; for example, the price includes the yuan sign.
			    i.putExtra(PaySuccessActivity.ORDER_CODE, orderSn.getText().toString());
			    i.putExtra(PaySuccessActivity.ORDER_NUM, orderNum);
			    i.putExtra(PaySuccessActivity.ORDER_PRICE, orderPrice.getText().toString());
			    i.putExtra(PaySuccessActivity.ORDER_PAY_TYPE, orderPayType.getText().toString());
			    startActivity(i);
			    // Finishing removes this screen, so back from the success page does not return to
			    // the unpaid order.
			    finish();
			} else if (result.equalsIgnoreCase("fail")) {
				View view = getLayoutInflater().inflate(
						R.layout.pay_error_dialog_layout, null);
				mDialog = new Dialog(this, R.style.dialog);
				mDialog.setContentView(view);
				mDialog.show();

				TextView positive = (TextView) view.findViewById(R.id.yes);
				positive.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate so that the bus no longer holds this activity.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
