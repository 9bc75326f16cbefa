/*
 * Shows up to two trial products side by side, each with a square thumbnail, title, whole-number
 * trial price and a live countdown, and opens the detail screen when a tile is tapped.
 * onFinishInflate runs init, which finds the child views and sets up the click handlers, so
 * bindData must come after inflation. bindData stores the list, fills the tiles and starts a Timer
 * whose background task posts message 5 once a second; the main-thread handler turns each message
 * into a countDownPromote call that rewrites both countdown labels. onDetachedFromWindow stops the
 * timer and drops queued ticks, and onAttachedToWindow restarts the countdown from the stored
 * list.
 */
package com.braneza.liujialing.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.TimeUtil;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ProductOnTryCell extends LinearLayout{
	
	private Context mContext;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	private ImageView productOneImage;
	private TextView productOneDesc;
	private TextView productOnePrice;
	private TextView productOneCountDown;
	
	private ImageView productTwoImage;
	private TextView productTwoDesc;
	private TextView productTwoPrice;
	private TextView productTwoCountDown;
	private View productOneView,productTwoView;
	
	/**
	 * Non-null only while a countdown is running; the attach and detach callbacks use null to mean
	 * "stopped".
	 */
	private Timer timer;
	
	/**
	 * Set by bindData and read later by the click handlers and by each countdown tick.
	 */
	ArrayList<TRIAL_PRODUCT> productArrayList;
	Map<String, String> map;
	
	public ProductOnTryCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public ProductOnTryCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ProductOnTryCell(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A null timer with stored data means the view was detached and is now back, so rebinding
		// restarts the once-a-second countdown.
		if (timer==null&&productArrayList!=null) {
			bindData(productArrayList);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		// Cancelling the timer stops new ticks, but ticks already queued on the handler would
		// still reach countDownPromote, so they are removed too.
		handler.removeMessages(5);
		super.onDetachedFromWindow();
	}
	
	public void init() {

		productOneView=this.findViewById(R.id.product_one);
		productOneView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map=new HashMap<String, String>();
				// The two entries are the module and action labels sent with analytics event
				// "1128"; the second tile sends exactly the same pair.
				map.put("模块", "玲品牌-申请试用");//统计要的数据
				map.put("操作名称", "申请试用-商品详情点击");//统计要的数据
				MobclickAgent.onEvent(mContext, "1128",map);
				
				Intent it=new Intent(mContext, LingOnSaleGoodDetailActivity.class);
				it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONTRY);
				// With an empty list the detail screen still opens, only without a product extra.
				if (productArrayList.size()>0) {
					TRIAL_PRODUCT on_sale_Product=productArrayList.get(0);
					it.putExtra("TRIAL_PRODUCT", on_sale_Product);
				}
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
			}
		});
		productOneImage=(ImageView) productOneView.findViewById(R.id.product_image);
		ViewGroup.LayoutParams params = productOneImage.getLayoutParams();
		// Each image is a square half the display wide: on a 1080-pixel-wide screen both sides
		// become 540 pixels.
		params.width=((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()/2;
		params.height=params.width;
		productOneImage.setLayoutParams(params);
		productOneDesc=(TextView)productOneView.findViewById(R.id.product_desc);
		productOnePrice=(TextView)productOneView.findViewById(R.id.product_price);
		productOneCountDown=(TextView)productOneView.findViewById(R.id.trial_expire_one);
		
		productTwoView=this.findViewById(R.id.product_two);
		productTwoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map=new HashMap<String, String>();
				map.put("模块", "玲品牌-申请试用");//统计要的数据
				map.put("操作名称", "申请试用-商品详情点击");//统计要的数据
				MobclickAgent.onEvent(mContext, "1128",map);
				
				
				Intent it=new Intent(mContext, LingOnSaleGoodDetailActivity.class);
				it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONTRY);
				TRIAL_PRODUCT on_sale_Product=productArrayList.get(1);
				it.putExtra("TRIAL_PRODUCT", on_sale_Product);
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
				
			}
		});
		productTwoImage=(ImageView) productTwoView.findViewById(R.id.product_image_two);
		// The second image reuses the same params object, so both tiles always have the same size.
		productTwoImage.setLayoutParams(params);
		productTwoDesc=(TextView)productTwoView.findViewById(R.id.product_desc_two);
		productTwoPrice=(TextView)productTwoView.findViewById(R.id.product_price_two);
		productTwoCountDown=(TextView)productTwoView.findViewById(R.id.trial_expire_two);
		
	}
	
	public void bindData(ArrayList<TRIAL_PRODUCT> data) {
		
		productArrayList=data;
		
		if (productArrayList.size()>0) {
			TRIAL_PRODUCT sale_product= productArrayList.get(0);
			if (sale_product.photos!=null&&sale_product.photos.size()>0) {
				PHOTO photo=sale_product.photos.get(0);
				imageLoader.displayImage(photo.thumb,productOneImage,LiujialingApp.options);
			}
			if (sale_product.title!=null) {
				productOneDesc.setText(sale_product.title);
			}
			// The cast drops any fractional part, so a trial price of 99.9 shows as "99".
			int trial_price=(int)sale_product.trial_price;
			productOnePrice.setText(trial_price+"");
			// This raw expiry text shows only briefly, because the first timer tick, which fires
			// right away, replaces it with the computed time left.
			if (sale_product.trial_expires!=null) {
				productOneCountDown.setText(sale_product.trial_expires);
			}
		}
		// With fewer than two products the second tile is made invisible, not gone, so the first
		// tile keeps its half-width place in the row.
		if (productArrayList.size()>1) {
			productTwoView.setVisibility(View.VISIBLE);
			TRIAL_PRODUCT sale_product= productArrayList.get(1);
			if (sale_product.photos!=null&&sale_product.photos.size()>0) {
				PHOTO photo=sale_product.photos.get(0);
				imageLoader.displayImage(photo.thumb,productTwoImage,LiujialingApp.options);
			}
			if (sale_product.title!=null) {
				productTwoDesc.setText(sale_product.title);
			}
			int trial_price=(int)sale_product.trial_price;
			productTwoPrice.setText(trial_price+"");
			if (sale_product.trial_expires!=null) {
				productTwoCountDown.setText(sale_product.trial_expires);
			}
		}else {
			productTwoView.setVisibility(View.INVISIBLE);
		}
	
		// Cancelling any earlier timer keeps repeated bindData calls from stacking up several
		// tickers on the same view.
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		// tick every second so the handler refreshes the countdown on the UI thread
		timer=new Timer();
		// TimerTask runs on the Timer's own thread, which must not touch views, so it only posts a
		// message and the handler does the UI work.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message msg = handler.obtainMessage();  
			    msg.what = 5; 
			    handler.sendMessage(msg);
			}
		}, new Date(),1000);
			
	}


	/**
	 * Recomputes the time left from each product's trial_expires on every tick, so the labels
	 * follow the clock without storing a running counter.
	 */
	public void countDownPromote(){
		if (productArrayList.size()>0) {
			TRIAL_PRODUCT sale_product= productArrayList.get(0);
			String contentString = TimeUtil.timeLeft(sale_product.trial_expires);
			productOneCountDown.setText(contentString);
		}
		if (productArrayList.size()>1) {
			TRIAL_PRODUCT sale_product= productArrayList.get(1);
			String contentString = TimeUtil.timeLeft(sale_product.trial_expires);
			productTwoCountDown.setText(contentString);
		}
	}
	
	
	/**
	 * Created together with the view, so it handles messages on that thread's Looper, normally the
	 * UI thread, where the countdown labels can be changed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==5) {
				countDownPromote();
			}
		}
	};

}
