package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
		imageView.setImageBitmap(decodeSampled(paths.get(position)));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	private Bitmap decodeSampled(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int reqWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int reqHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight)
		{
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
