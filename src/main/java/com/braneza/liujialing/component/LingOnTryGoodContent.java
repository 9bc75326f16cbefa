/*
 * Detail panel for a trial product with a live countdown of the time left. bindData fills the
 * labels and starts a java.util.Timer whose task posts message 5 to a Handler on the view's thread
 * once a second. The Handler rewrites the expiry label from TimeUtil.timeLeft(trial_expires). Each
 * bind cancels any earlier timer, detaching cancels the timer and drops pending ticks, and
 * reattaching rebinds the last product to restart the countdown.
 */
package com.braneza.liujialing.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.TimeUtil;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LingOnTryGoodContent extends LinearLayout {
	
	/**
	 * Last bound product; reattach rebinds from it and each tick reads its expiry.
	 */
	private TRIAL_PRODUCT trial_product;
	private TextView goodTitleTextView;
	private TextView trialPriceTextView;
	private TextView trialExpiresTextView;
	private TextView repoCountTextView;
	private TextView saleCountTextView;
	private TextView participation;
	private TextView reasonTextView;
	private TextView introTextView;
	/**
	 * Null whenever no countdown is running.
	 */
	private Timer timer;
	private View introLine;
	private View recommendedReasonsLine;
	private LinearLayout recommendedReasons;

	public LingOnTryGoodContent(Context context) {
		super(context);
	}

	public LingOnTryGoodContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LingOnTryGoodContent(Context context, AttributeSet attrs,int style) {
		super(context, attrs,style);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer null check stops a rebind while a countdown is still running.
		if (timer == null && trial_product != null) {
			bindData(trial_product);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the ticks and removes queued ones, so no label updates arrive after detach.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeMessages(5);
		super.onDetachedFromWindow();
	}
	
	public void init(){	
		goodTitleTextView = (TextView) findViewById(R.id.good_title);
		trialPriceTextView = (TextView) findViewById(R.id.trial_price);
		trialExpiresTextView = (TextView) findViewById(R.id.trial_expires);
		reasonTextView = (TextView) findViewById(R.id.reason);
		recommendedReasons = (LinearLayout) findViewById(R.id.recommended_reasons);
		recommendedReasonsLine = findViewById(R.id.recommended_reasons_line);
		introTextView = (TextView) findViewById(R.id.intro);
		introLine = findViewById(R.id.intro_line);
		repoCountTextView = (TextView) findViewById(R.id.repo_count);
		saleCountTextView = (TextView) findViewById(R.id.sale_count);
		participation = (TextView) findViewById(R.id.participation);
	}
	
	public void bindData(TRIAL_PRODUCT _trial_product){
		this.trial_product = _trial_product;
		if (trial_product.title != null) {
			goodTitleTextView.setText(trial_product.title);
		}
		
		// The cast drops any fractional part, so 19.9 shows as 19.
		int trialPrice = (int) trial_product.trial_price;
		trialPriceTextView.setText(trialPrice+"");
		
		// Shows the raw expiry value until the first timer tick replaces it.
		if(trial_product.trial_expires != null && !"".equals(trial_product.trial_expires)){
			trialExpiresTextView.setText("剩余时间:" + trial_product.trial_expires);
			trialExpiresTextView.setVisibility(View.VISIBLE);
		}else {
			trialExpiresTextView.setVisibility(View.GONE);
		}
		
		// Both branches show the reason block; only the text differs.
		if (trial_product.reason != null && !"".equals(trial_product.reason)) {
			reasonTextView.setText("推荐理由：\n" + trial_product.reason);
			recommendedReasons.setVisibility(View.VISIBLE);
			recommendedReasonsLine.setVisibility(View.VISIBLE);
		} else {
			reasonTextView.setText("推荐理由：\n暂无");	
			recommendedReasons.setVisibility(View.VISIBLE);
			recommendedReasonsLine.setVisibility(View.VISIBLE);
		}
		
		participation.setText("已有" + trial_product.success_count + "人参与试用");
		
		if (trial_product.intro != null && !"".equals(trial_product.intro)) {
			introTextView.setText("介绍：\n" + trial_product.intro);
			introTextView.setVisibility(View.VISIBLE);
			introLine.setVisibility(View.VISIBLE);
		}else {
			introTextView.setVisibility(View.GONE);
			introLine.setVisibility(View.GONE);
		}
		
	    saleCountTextView.setText("申请成功" + "\n" + trial_product.apply_count + "件");
	    repoCountTextView.setText("剩余库存" + "\n" + trial_product.repo_count + "件");
	    participation.setText("已有" + trial_product.success_count + "人参与试用");
	    
	      if (timer != null) {
				timer.cancel();
				timer = null;
			}
		// refresh the remaining-time label every second on the UI thread
		timer = new Timer();
		// The first run is at new Date(), so the first tick fires at once and then every 1000 ms;
		// the task runs on the Timer thread, so it only posts a message.
		timer.schedule(new TimerTask() {

					public void run() {
						Message msg = handler.obtainMessage();
						msg.what = 5;
						handler.sendMessage(msg);

					}
				}, new Date(), 1000);
		
	}
	
	/**
	 * Created with the view, so it handles messages on the thread that built the view, which
	 * touching the labels requires.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				countDownPromote();
				break;
			}
		}

	};

	/**
	 * Recomputes the remaining time from trial_expires on each tick rather than decrementing a
	 * counter.
	 */
	public void countDownPromote()
	{
		String contentString = TimeUtil.timeLeft(trial_product.trial_expires);
		trialExpiresTextView.setText("剩余时间:" + contentString);
		
	}
	
	/**
	 * Uses a one-line "label: value" format unlike bindData; a later bindData restores the
	 * two-line labels.
	 */
	public void changeApplyCount(int apply_count, int repo_count) {
		saleCountTextView.setText("申请成功: " + apply_count);
		repoCountTextView.setText("剩余库存: " + repo_count);
	}
}
