/*
 * Shows a payment summary built from four intent extras sent by OrderDetailStatusActivity. The
 * detail button reopens that activity for the same order code and closes this screen, and the back
 * view simply closes it.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.braneza.liujialing.R;

public class PaySuccessActivity extends BaseActivity {
	
	/**
	 * Extra keys written by OrderDetailStatusActivity after a successful payment.
	 */
	public static final String ORDER_CODE = "ORDER_CODE";
	public static final String ORDER_NUM = "ORDER_NUM";
	public static final String ORDER_PRICE = "ORDER_PRICE";
	public static final String ORDER_PAY_TYPE = "ORDER_PAY_TYPE";
	
	private LinearLayout back;
	private TextView title;
	
	private TextView orderCode;
	private TextView orderNum;
	private TextView orderPrice;
	private TextView payType;
	
	private Button detail;
	
	private String orderCodeStr;
	private int orderNumInt;
	private String orderPriceStr;
	private String payTypeStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_view);
		
		orderCodeStr = getIntent().getStringExtra(ORDER_CODE);
		// Defaults to 0 when the extra is missing.
		orderNumInt = getIntent().getIntExtra(ORDER_NUM, 0);
		orderPriceStr = getIntent().getStringExtra(ORDER_PRICE);
		payTypeStr = getIntent().getStringExtra(ORDER_PAY_TYPE);
		
		back = (LinearLayout) findViewById(R.id.top_view_back);
		title = (TextView) findViewById(R.id.top_view_title);
		
		orderCode = (TextView) findViewById(R.id.pay_success_order_code);
		orderNum = (TextView) findViewById(R.id.pay_success_order_num);
		orderPrice = (TextView) findViewById(R.id.pay_success_order_price);
		payType = (TextView) findViewById(R.id.pay_success_pay_type);
		
		detail = (Button) findViewById(R.id.pay_success_order_detail);
		
		title.setText("支付成功");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		orderCode.setText(orderCodeStr);
		// The count is converted to a string, because setText with an int argument would look it
		// up as a resource id.
		orderNum.setText(orderNumInt + "");
		orderPrice.setText(orderPriceStr);
		payType.setText(payTypeStr);
		
		detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the detail screen by order code, which makes it load the order's current
				// status, and finishes so back does not return here.
				Intent i = new Intent(PaySuccessActivity.this, OrderDetailStatusActivity.class);
				i.putExtra(OrderDetailStatusActivity.ORDER_CODE, orderCodeStr);
				startActivity(i);
				finish();
			}
		});
	}
}
