/*
 * Builds each page fresh from feed_list_layout and binds it to the column at its position;
 * destroyItem drops it again.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.FeedListView;

import java.util.ArrayList;

/**
 * The share tab's pages: one feed list per column, following the column list as it is.
 */
public class LingSharePageAdapter extends PagerAdapter
{
	private Context mContext;
	private ArrayList<COLUMN> columns;

	public LingSharePageAdapter(Context context, ArrayList<COLUMN> columns)
	{
		mContext = context;
		this.columns = columns;
	}

	@Override
	public int getCount()
	{
		return columns.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes notifyDataSetChanged rebuild every page, so when the column list
		// changes, the pages match the new columns instead of keeping stale ones at old positions.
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
		// The view is inflated with no parent, so the layout root's params are dropped and the
		// pager supplies its own when the view is added.
		FeedListView view = (FeedListView) LayoutInflater.from(mContext).inflate(R.layout.feed_list_layout, null);
		view.bindData(columns.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
