package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalteZa.Utils.ImageUtil;

import java.util.ArrayList;

/**
 * A pager over the pictures picked for a review, by their file paths. It follows the list as it
 * is, so a removed picture's page goes at the next notifyDataSetChanged.
 */
public class ProductCommentPhotoAdapter extends PagerAdapter
{
	private Context mContext;
	private ArrayList<String> paths;

	public ProductCommentPhotoAdapter(Context context, ArrayList<String> paths)
	{
		mContext = context;
		this.paths = paths;
	}

	@Override
	public int getCount()
	{
		return paths.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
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
		DisplayMetrics screen = mContext.getResources().getDisplayMetrics();
		imageView.setImageBitmap(ImageUtil.decodeSampled(paths.get(position), screen.widthPixels, screen.heightPixels));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
