package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.liujialing.Protocol.PHOTO;
import com.external.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The pager of an album's photos. A long press on a photo asks the album screen to save it
 * (Message what 41).
 */
public class PhotoAlbumPagerAdapter extends PhotoPageAdapter
{
	public PhotoAlbumPagerAdapter(Context context, ArrayList<PHOTO> photos)
	{
		super(context, photos);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View page = (View) super.instantiateItem(container, position);
		page.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				Message msg = new Message();
				msg.what = 41;
				EventBus.getDefault().post(msg);
				return true;
			}
		});
		return page;
	}
}
