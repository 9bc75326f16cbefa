/*
 * Shows a trial-product line of an order: the first photo's thumbnail, the title, the quantity and
 * the trial price in points. init finds the views after inflation, and bindData reads every value
 * from the group's product and amount.
 */
package com.braneza.liujialing.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.view.FeedHeaderImageView;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT_GROUP;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyOrderTrialItemDetail extends LinearLayout
{
	Context mContext;
	
	private FeedHeaderImageView photo;
	private TextView intro;
	private TextView amount;
	private TextView price;

	
	public MyOrderTrialItemDetail(Context context)
	{
		super(context);
		mContext = context;
	}


	public MyOrderTrialItemDetail(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	public MyOrderTrialItemDetail(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs,defStyle);
		mContext = context;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		init();
	}
	
	private void init()
	{
		photo = (FeedHeaderImageView)findViewById(R.id.photo);
		intro = (TextView)findViewById(R.id.intro);
		amount = (TextView)findViewById(R.id.amount);
		price = (TextView)findViewById(R.id.price);
	}
	
	public void bindData(TRIAL_PRODUCT_GROUP saleProductGroup)
	{
    	// Only the first photo's thumb is loaded; with no photos, whatever image the view held
    	// stays.
    	if (saleProductGroup.product.photos != null && saleProductGroup.product.photos.size() > 0) {
    		ImageLoader.getInstance().displayImage(saleProductGroup.product.photos.get(0).thumb, photo, LiujialingApp.options);
        }
		if (saleProductGroup.product.title != null)
		{
			intro.setText(saleProductGroup.product.title);
		}
		// A zero amount leaves the amount text unchanged.
		if (saleProductGroup.amount != 0)
		{
			amount.setText("数量：" + saleProductGroup.amount);
		}
		// The int cast drops any fractional part, e.g. 99.9 becomes 99 before the points label is
		// added.
		int trial_price = (int) saleProductGroup.product.trial_price;
		price.setText(trial_price + "积分");
	}	
}
