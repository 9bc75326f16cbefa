/*
 * Lists COLUMN names, with the selected index in brown, the others in grey, and a separator line
 * shown under every row except the last. createCellHolder finds the name and line views in each
 * inflated column_item. bindData uses the index last passed to setSelectedPosition to color the
 * name and hides the line on the final row.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class ColumnListAdapter extends BeeBaseAdapter {

	/**
	 * -1 matches no index, so every name is grey until a selection is set.
	 */
	int selectedPosition = -1;

	public ColumnListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		ColumnHolder holder = new ColumnHolder();
		holder.columnName = (TextView) cell.findViewById(R.id.column_name);
		holder.columnLine = cell.findViewById(R.id.column_line);

		return holder;
	}
	
	/**
	 * Stores the index only; rows that are already bound keep their colors until they are bound
	 * again.
	 */
	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	@Override
	protected View bindData(int index, View cell, ViewGroup parent,
			BeeCellHolder holder) {
		COLUMN column = (COLUMN) dataList.get(index);
		ColumnHolder columnHolder = (ColumnHolder) holder;
		columnHolder.columnName.setText(column.name);
		
		// Exactly one row can match, so at most one name is brown at a time.
		if (index == selectedPosition)
		{
			columnHolder.columnName.setTextColor(Color.parseColor("#ba7e4c"));
		}
		else {
			columnHolder.columnName.setTextColor(Color.parseColor("#999999"));
		}
		
		// For a list of three, only index 2 hides its line, and indices 0 and 1 show it.
		if (index == dataList.size() - 1)
		{
			columnHolder.columnLine.setVisibility(View.GONE);
		}
		else {
			columnHolder.columnLine.setVisibility(View.VISIBLE);
		}

		return cell;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.column_item, null);
	}

	public class ColumnHolder extends BeeCellHolder {
		public TextView columnName;
		public View columnLine;
	}

}
