/*
 * Detail panel for a product on sale, with a quantity picker. bindData fills in the title, prices,
 * reason, intro, sales, stock and discount, and then wires the reduce and add buttons and a text
 * watcher on the quantity field. The buttons and the watcher keep the quantity between 1 and the
 * product's repo_count. Each bind detaches the previous watcher, so a rebound view never runs two
 * of them.
 */
package com.braneza.liujialing.component;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.view.ToastView;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.R;

public class LingOnSaleGoodContent extends LinearLayout {
	


	private LinearLayout reasonLayout;
	private LinearLayout introLayoutt;
	private TextView salePriceTextView;
	private TextView goodTitleTextView;
	private TextView origPriceTextView;
	private TextView reasonTextView;
	private TextView introTextView;
	private TextView repoCountTextView;
	private TextView saleCountTextView;
	private TextView discountTextView;
	private TextView specifications;
	private Button product_detail_reduce;
	private Button product_detail_add;
	/**
	 * Quantity as typed text; it may be empty, and the buttons treat empty as no quantity chosen
	 * yet.
	 */
	public EditText product_detail_num;
	private SALE_PRODUCT sale_product;
	private Context context;
	/**
	 * Kept only so the next bindData can detach it.
	 */
	private TextWatcher numWatcher;

	public LingOnSaleGoodContent(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
	
	public LingOnSaleGoodContent(Context context) {
		super(context);
		this.context = context;
	}

	public LingOnSaleGoodContent(Context context, AttributeSet attrs,int style) {
		super(context, attrs,style);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.init();
	}
	
	/**
	 * Called from onFinishInflate, once the child views exist.
	 */
	public void init(){
		goodTitleTextView = (TextView) findViewById(R.id.good_title);
		salePriceTextView = (TextView) findViewById(R.id.sale_price);
		origPriceTextView = (TextView) findViewById(R.id.orig_price);
		reasonTextView = (TextView) findViewById(R.id.reason);
		introTextView = (TextView) findViewById(R.id.intro);
		repoCountTextView = (TextView) findViewById(R.id.repo_count);
		discountTextView = (TextView) findViewById(R.id.discount);
		saleCountTextView = (TextView) findViewById(R.id.sale_count);
		reasonLayout = (LinearLayout) findViewById(R.id.reason_layout);
		introLayoutt = (LinearLayout) findViewById(R.id.intro_layout);
		product_detail_reduce = (Button)findViewById(R.id.product_detail_reduce);
		product_detail_add = (Button)findViewById(R.id.product_detail_add);
		product_detail_num = (EditText)findViewById(R.id.product_detail_num);
		specifications = (TextView) findViewById(R.id.product_specifications);
	}
	
	public void bindData(final SALE_PRODUCT sale_product){
		
		this.sale_product = sale_product;
		if (sale_product.title != null) {
			goodTitleTextView.setText(sale_product.title);
		}
		
		specifications.setText(sale_product.title);
		// Both prices pass through Utils.formatBalance as strings and get a currency-sign prefix.
		salePriceTextView.setText("￥" + Utils.formatBalance(String.valueOf(sale_product.sale_price)));
		origPriceTextView.setText("原价：￥" + Utils.formatBalance(String.valueOf(sale_product.orig_price)));
		// setFlags replaces all existing paint flags with just strike-through and anti-aliasing.
		origPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		
  		// A reason that is null or empty shows a placeholder text instead.
  		if (sale_product.reason != null && !sale_product.reason.equals("")) {
			reasonTextView.setText("推荐理由：\n" + sale_product.reason);	
		} else {
			reasonTextView.setText("推荐理由：\n暂无");
		}
		
		// Only the intro TextView is hidden; intro_layout keeps its visibility.
		if (sale_product.intro != null && !sale_product.intro.equals("")) {
			introTextView.setVisibility(View.VISIBLE);
			introTextView.setText("介绍：\n" + sale_product.intro);
		} else
			introTextView.setVisibility(View.GONE);
		
	    saleCountTextView.setText(sale_product.sale_count+"件");
	    repoCountTextView.setText(sale_product.repo_count+"件");
	    // discount is compared with equals, so it must be non-null; an empty string shows a
	    // placeholder.
	    if(sale_product.discount.equals("")){
	    	discountTextView.setText("暂无\n折扣");
	    }else{
	    	discountTextView.setText(sale_product.discount);
	    }
	    
		if (numWatcher != null) {
			product_detail_num.removeTextChangedListener(numWatcher);
		}
		// With no stock the field is locked at "0"; with stock it is enabled and its current text
		// is left as it is.
		if (sale_product.repo_count == 0) {
			product_detail_num.setEnabled(false);
			product_detail_num.setText("0");
		} else {
			product_detail_num.setEnabled(true);
		}
		
		// Lowers by one but never below 1, so "2" becomes "1" and "1" stays; empty text is left
		// alone.
		product_detail_reduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!product_detail_num.getText().toString().equals("")){
					int num = Integer.parseInt(product_detail_num.getText().toString());
					if(num>1){
						num--;
						product_detail_num.setText(num+"");
					}
				}
			}
		});

		// Empty text becomes "1"; otherwise the value rises only while below stock, so with
		// repo_count 3, "2" becomes "3" and "3" stays.
		product_detail_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sale_product.repo_count > 0){
					if(product_detail_num.getText().toString().equals("")){
						product_detail_num.setText("1");
					}else{
						if(Integer.parseInt(product_detail_num.getText().toString()) < sale_product.repo_count){
							int num = Integer.parseInt(product_detail_num.getText().toString());
							num++;
							product_detail_num.setText(num+"");
						}
					}
				}else{
					ToastView toast = new ToastView(context, "库存不足");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		// The previous bind's watcher was removed above and this one is added after the initial
		// text is set, so that "0" is not cleared by the leading-zero rule on any bind.
		product_detail_num.addTextChangedListener(numWatcher = new TextWatcher() {
			
			// Runs only when stock is above 0, so the locked "0" of an out-of-stock product is
			// left alone.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().length() >0){
					if(sale_product.repo_count > 0){
						// Any text starting with 0 is cleared, so typing "05" leaves the field
						// empty.
						if(s.toString().substring(0,1).equals("0")){
							// Clearing fires the watcher again with empty text, which the length
							// check skips.
							product_detail_num.setText(""); 
						}else{
							if(Integer.valueOf(product_detail_num.getText().toString()) > sale_product.repo_count){
								// clamp to stock and briefly lock input
								product_detail_num.setEnabled(false);
								ToastView toast = new ToastView(context, "该商品不能购买更多");
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								// Setting the text to the stock fires the watcher again, but the
								// new value is not above stock, so the recursion ends.
								product_detail_num.setText(sale_product.repo_count+"");
								// Created inside a watcher callback on the UI thread, so it
								// re-enables the field on that thread.
								Handler handler = new Handler(){
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										product_detail_num.setEnabled(true);
									}
								};
								// The field stays disabled for 2000 ms after clamping.
								handler.sendEmptyMessageDelayed(0, 2000);
							}
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
}
