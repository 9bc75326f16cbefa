/*
 * Fills a ViewPager with one image page per BANNER. Tapping a page opens the screen chosen by the
 * banner's urlType, passing banner.url as the product, feed or activity id, or as the web address.
 * instantiateItem builds and attaches each page and returns that same view as its key, which
 * destroyItem and isViewFromObject depend on. Both models made in the constructor send their
 * results to OnMessageResponse.
 */
package com.ZalteZa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Activity.ActivityDetailActivity;
import com.braneza.liujialing.Activity.BrandStoryActivity;
import com.braneza.liujialing.Activity.FeedDetailActivity;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.BannerModel;
import com.braneza.liujialing.Model.BrandModel;
import com.braneza.liujialing.Protocol.BANNER;
import com.braneza.liujialing.Protocol.ENUM_URL_TYPE;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdapter extends PagerAdapter implements BusinessResponse
{
	 private LayoutInflater mInflater;
	 private Context mContext;
	 /**
	  * Held by reference: the page count and each page's banner are read from it on demand.
	  */
	 private List<BANNER> list;
	 BannerModel bannerModel;
	 BrandModel brandModel;
	 
	public BannerAdapter(Context context, List<BANNER> list)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.list = list;
	      // Registering this adapter as listener routes both models' responses to
	      // OnMessageResponse.
	      bannerModel = new BannerModel(mContext);
	      bannerModel.addResponseListener(this);
	      brandModel =new BrandModel(mContext);
	      brandModel.addResponseListener(this);
	}
	
	@Override
	public int getCount() {
		// One page per banner, with no wrap-around; an empty list gives no pages.
		return list.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the View returned by instantiateItem, so the cast holds.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own view, so a page matches only its own key.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		ViewHolder holder = new ViewHolder();
		// Inflated without a parent; it is attached to the container further down through addView.
		View imageLayout = mInflater.inflate(R.layout.banner_item, null);
		holder.image = (ImageView)imageLayout.findViewById(R.id.news_banner_image);

		final BANNER banner = list.get(position);
		
		// A banner without a photo still gets a page, but with no image and no click handler.
		if (banner.photo != null)
		{
			ImageLoader.getInstance().displayImage(banner.photo.large, holder.image, LiujialingApp.options);
			// open the screen matching the banner's url type
			holder.image.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// urlType is compared with each ENUM_URL_TYPE value in turn, and a value
					// matching none makes the tap do nothing. Each branch casts mContext to
					// Activity for the slide transition, so the adapter needs an Activity as its
					// context.
					if (banner.urlType==ENUM_URL_TYPE.PRODUCT.value())
					{
				        Intent intent = new Intent(mContext, LingOnSaleGoodDetailActivity.class);
				        intent.putExtra("product_id", banner.url);
				        intent.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONSALE);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					else if (banner.urlType==ENUM_URL_TYPE.INFORMATION.value())
					{
				        Intent intent = new Intent(mContext, FeedDetailActivity.class);
				        intent.putExtra("feed_id", banner.url);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					 else if (banner.urlType==ENUM_URL_TYPE.COLUMN.value())//品牌
					
				     { 
						 // Every brand-banner tap stores a fresh map in the shared field and sends
						 // it with the analytics event before the brand story screen opens. No
						 // banner data is passed to that screen.
						 map = new HashMap<String, String>();   
						 map.put("模块", "玲品牌");
						 map.put("操作名称", "玲品牌-嘉玲品牌故事点击");
				         MobclickAgent.onEvent(mContext, "1101",map);
					  	 	Intent intent = new Intent(mContext, BrandStoryActivity.class);
					  	 	mContext.startActivity(intent);
				 		((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				     	}				 
					 
					else if (banner.urlType==ENUM_URL_TYPE.URL.value())
					{
				        Intent intent = new Intent(mContext, WebViewActivity.class);
				        intent.putExtra("weburl", banner.url);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					else if (banner.urlType==ENUM_URL_TYPE.ACTIVITY.value())
					{
						Intent intent = new Intent(mContext, ActivityDetailActivity.class);
						intent.putExtra("activity_id", banner.url);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					
					else if (banner.urlType==ENUM_URL_TYPE.TRIAL.value())
					{
				        // Opens the same screen as PRODUCT, with good_type 2 instead of 1.
				        Intent intent = new Intent(mContext, LingOnSaleGoodDetailActivity.class);
				        intent.putExtra("product_id", banner.url);
				        intent.putExtra("good_type", LingOnSaleGoodDetailActivity.GOODTYPE_ONTRY);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				}
			});
		}
		// Index 0 puts the new page first among the container's children; the returned view is the
		// key later given to destroyItem.
		view.addView(imageLayout, 0);
		return imageLayout;
	}
	
	class ViewHolder {

		private ImageView image;
	}

	/**
	 * The body is empty, so responses from bannerModel and brandModel have no effect.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}
	 /**
	  * Only written and read inside the COLUMN branch of the click handler.
	  */
	 Map<String,String> map;
}
