/*
 * Lays out COLUMN names as a horizontal strip where each cell is one third of the screen width.
 * The selected index is drawn in brown, the rest in grey, and a divider line follows every cell
 * except the last. createCellHolder looks up the views of the inflated fengcai_column_item, and
 * bindData sizes and colors them using the index set by setSelectedPosition.
 */
package com.braneza.liujialing.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class BrandStoryColumnListAdapter extends BeeBaseAdapter {

	/**
	 * -1 matches no index, so no column is highlighted until setSelectedPosition is called.
	 */
	int selectedPosition = -1;
	/**
	 * Copied from mContext after the superclass constructor runs. bindData casts it to Activity,
	 * so this adapter must be built with an Activity.
	 */
	private Context context = mContext;

	public BrandStoryColumnListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		ColumnHolder holder = new ColumnHolder();
		holder.columnName = (TextView) cell.findViewById(R.id.column_name);
		holder.right_line = cell.findViewById(R.id.right_line);
		holder.fengcai_colum_item = (LinearLayout)cell.findViewById(R.id.fengcai_column_item);
		return holder;
	}
	
	/**
	 * Only stores the index; the highlight changes once the rows are bound again.
	 */
	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	@Override
	protected View bindData(int index, View cell, ViewGroup parent,
			BeeCellHolder holder) {
		// 物品宽度
		int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 3;
		
		COLUMN column = (COLUMN) dataList.get(index);
		ColumnHolder columnHolder = (ColumnHolder) holder;
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.MATCH_PARENT);
		
		columnHolder.fengcai_colum_item.setLayoutParams(layout);
		columnHolder.columnName.setText(column.name);
		
		if (index == selectedPosition)
		{
			columnHolder.columnName.setTextColor(Color.parseColor("#ba7e4c"));
		}
		else {
			columnHolder.columnName.setTextColor(Color.parseColor("#999999"));
		}
		
		// The last cell hides its right divider; with a one-item list, that only cell has none.
		if (index == dataList.size() - 1)
		{
			columnHolder.right_line.setVisibility(View.GONE);
		}
		else {
			columnHolder.right_line.setVisibility(View.VISIBLE);
		}

		return cell;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.fengcai_column_item, null);
	}

	public class ColumnHolder extends BeeCellHolder {
		public LinearLayout fengcai_colum_item;
		public TextView columnName;
		public View right_line;
	}

}
