/*
 * Subclasses supply three hooks. getView calls createCellView and createCellHolder only for a new
 * cell and keeps the holder in the view's tag. It then writes the current position into the holder
 * and calls bindData, so binding code can read holder.position. Cells come back with their old
 * content, so bindData must set every field again.
 */
package com.ZalteZa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList: each row is a cell view that createCellView makes, whose holder
 * createCellHolder makes, and that bindData fills. Cells are reused.
 */
public abstract class BeeBaseAdapter extends BaseAdapter
{
	protected Context mContext;
	protected LayoutInflater mInflater;
	public ArrayList dataList;

	public class BeeCellHolder
	{
		public int position;
	}

	public BeeBaseAdapter(Context c, ArrayList dataList)
	{
		mContext = c;
		mInflater = LayoutInflater.from(c);
		this.dataList = dataList;
	}

	protected abstract BeeCellHolder createCellHolder(View cellView);

	protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

	public abstract View createCellView();

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are just positions, so an item's id changes when dataList is reordered or shrinks.
		return position;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent)
	{
		BeeCellHolder holder;
		if (cellView == null)
		{
			cellView = createCellView();
			holder = createCellHolder(cellView);
			if (holder != null)
			{
				cellView.setTag(holder);
			}
		}
		else
		{
			// A recycled cell's tag is the holder set when the cell was made, or null if
			// createCellHolder returned null, so bindData must accept a null holder.
			holder = (BeeCellHolder) cellView.getTag();
		}
		if (holder != null)
		{
			holder.position = position;
		}
		bindData(position, cellView, parent, holder);
		return cellView;
	}
}
