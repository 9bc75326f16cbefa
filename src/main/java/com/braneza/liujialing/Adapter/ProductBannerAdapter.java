package com.braneza.liujialing.Adapter;

import android.content.Context;

import com.braneza.liujialing.Protocol.PHOTO;

import java.util.ArrayList;

/**
 * The pager of a product's photos at the top of its page.
 */
public class ProductBannerAdapter extends PhotoPageAdapter
{
	public ProductBannerAdapter(Context context, ArrayList<PHOTO> photos)
	{
		super(context, photos);
	}
}
