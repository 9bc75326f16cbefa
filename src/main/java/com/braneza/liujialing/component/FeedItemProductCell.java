/*
 * Shows one product from a feed. `bindData` copies the fields of `FEED.product` into a new
 * `SALE_PRODUCT`. A tap on the cell opens `LingOnSaleGoodDetailActivity` with that copy, as an
 * on-sale good. Title, price and description are filled, with a fallback for a missing
 * description. The first photo is shown when its large URL passes `Utils.isURL`, and tapping it
 * opens `AvatarDetailActivity`. The `onClick` and `OnMessageResponse` bodies are empty.
 */
package com.braneza.liujialing.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Activity.AvatarDetailActivity;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.PRODUCT;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItemProductCell extends LinearLayout implements View.OnClickListener, BusinessResponse {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;

	LinearLayout productItemCellLayout;
    ImageView productImageOne;
    TextView productTitle;
    TextView productIntroduce;
    TextView productPrice;

    LinearLayout productActionLayout;

	PRODUCT product;
	public FeedItemProductCell(Context context) {
		super(context);
	}
	
	public FeedItemProductCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public FeedItemProductCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
	
	/**
	 * Finds the child views after inflation; bindData relies on every one of these being non-null.
	 */
	void init()	{
		productItemCellLayout = (LinearLayout) findViewById(R.id.product_item_cell_layout);
		productTitle = (TextView) findViewById(R.id.product_title);
		productIntroduce = (TextView) findViewById(R.id.product_introduce);
		productPrice = (TextView) findViewById(R.id.sale_product_price);
		productImageOne = (ImageView) findViewById(R.id.product_image_one);
	}
	
	/**
	 * The cast requires the parent to be a LinearLayout. Zero margins and a transparent background
	 * let the cell sit flush inside a detail page.
	 */
	public void changeTodetailStyle() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)productItemCellLayout.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		productItemCellLayout.setLayoutParams(layoutParams);
		productItemCellLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}
	
	public void bindData(FEED feed) {
		product=feed.product;
		// A new copy is made at each bind, and it is final so the click listener captures this
		// bind's product. The photos and comments lists are shared by reference with the PRODUCT,
		// not duplicated.
		final SALE_PRODUCT sale_product = new SALE_PRODUCT();
		sale_product.detail_url = product.detail_url;
		sale_product.sale_price = product.sale_price;
		sale_product.repo_count = product.repo_count;
		sale_product.reason = product.reason;
		sale_product.sale_count = product.sale_count;
		sale_product.orig_price = product.orig_price;
		sale_product.intro = product.intro;
		sale_product.discount = product.discount;
		sale_product.id = product.id;
		sale_product.photos = product.photos;
		sale_product.title = product.title;
		sale_product.faved = product.faved;
		sale_product.fav_count = product.fav_count;
		sale_product.param_url = product.param_url;
		sale_product.comments = product.comments;
		
        productItemCellLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent it = new Intent(mContext, LingOnSaleGoodDetailActivity.class);
                 it.putExtra("SALE_PRODUCT", sale_product);
                 // The good_type extra tells the detail screen to treat the item as an on-sale
                 // good.
                 it.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONSALE);
                 mContext.startActivity(it);
                 ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
        
        // A null or empty title hides the title view entirely.
        if(product != null && product.title != null && product.title.length() > 0) {
        	productTitle.setVisibility(View.VISIBLE);
        	productTitle.setText(product.title);
        } else {
        	productTitle.setVisibility(View.GONE);
        }

        // The sale price is appended after a yen sign and a space, so a price of 99 shows "￥ 99".
        productPrice.setText("￥ "+product.sale_price);

        // The description view always stays visible, and an empty or null intro shows a
        // placeholder text.
        if(product.intro != null && product.intro.length() > 0) {
        	productIntroduce.setVisibility(View.VISIBLE);
        	productIntroduce.setText(product.intro);
        }else {
        	productIntroduce.setVisibility(View.VISIBLE);
        	productIntroduce.setText("暂无描述信息");
        }

        // Hiding the image and clearing its listener first keeps a reused cell from showing the
        // previous product's photo or opening it.
        productImageOne.setVisibility(View.GONE);
        productImageOne.setOnClickListener(null);
        if (product.photos != null && product.photos.size() > 0) {
        	final PHOTO pho = product.photos.get(0);
            // The image is shown only when the first photo's large URL is non-empty and passes
            // Utils.isURL; otherwise the image view stays hidden.
            if(pho.large.length() > 0 && Utils.isURL(pho.large))  {
            	if (product.photos.size() > 0) {
            		productImageOne.setVisibility(View.VISIBLE);
            		final PHOTO photo = product.photos.get(0);
        			// Loads the large version of the first photo, and the same URL is passed to
        			// the viewer under "avatar_url".
        			imageLoader.displayImage(photo.large, productImageOne, LiujialingApp.options);
        			
        			productImageOne.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, AvatarDetailActivity.class);
							intent.putExtra("avatar_url", photo.large);
							mContext.startActivity(intent);
						}
					});
        		}
            }
        }
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}

	@Override
	public void onClick(View v) {
		
	}
}
