/*
 * Lists APPLY_USER items, one inflated activity_user_list_item row per entry, and lets the row
 * bind the item itself. createCellHolder returns null, so getView never tags rows and the holder
 * stays null. The layout's root must be an AcitivtyUserCell for the cast in getView to succeed.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.APPLY_USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.AcitivtyUserCell;

import java.util.ArrayList;

public class ActivityUserListAdapter extends BeeBaseAdapter {
	
	public ActivityUserListAdapter(Context c, ArrayList dataList)
	{
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		return null;
	}

	@Override
	protected View bindData(int index, View cell, ViewGroup parent,
			BeeCellHolder holder) {
		return null;
	}
	
	@Override
	public View createCellView() {
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BeeCellHolder holder = null;
		
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.activity_user_list_item, null);
			holder = this.createCellHolder(convertView);
			if (holder != null)
			{
				convertView.setTag(holder);
			}
		}
		else {
			holder = (BeeCellHolder) convertView.getTag();
		}
		
		if (holder != null)
		{
			holder.position = position;
		}
		
		APPLY_USER item = (APPLY_USER) dataList.get(position);
		// Works only if activity_user_list_item's root is an AcitivtyUserCell; recycled rows are
		// cast the same way.
		AcitivtyUserCell itemCell = (AcitivtyUserCell) convertView;
		itemCell.bindData(item);
		
		return convertView;
	}
}
