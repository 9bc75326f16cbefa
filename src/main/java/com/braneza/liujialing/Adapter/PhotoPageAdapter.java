/*
 * Shows one ImageView page per PHOTO, loading its large URL through the shared ImageLoader with
 * the app's picture options. instantiateItem returns the view itself as the page's key, which is
 * what isViewFromObject compares and destroyItem removes. Subclasses work on the page it returns.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.PHOTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A pager over photos: each page shows one photo's large picture.
 */
public class PhotoPageAdapter extends PagerAdapter
{
	protected Context mContext;
	protected ArrayList<PHOTO> photos;

	public PhotoPageAdapter(Context context, ArrayList<PHOTO> photos)
	{
		mContext = context;
		this.photos = photos;
	}

	@Override
	public int getCount()
	{
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// LiujialingApp.options is set in the Application's onCreate, which Android runs before
		// any screen can create this pager.
		ImageLoader.getInstance().displayImage(photos.get(position).large, imageView, LiujialingApp.options);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
