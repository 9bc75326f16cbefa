/*
 * Renders a horizontal strip of column tabs from COLUMN items, using the base adapter's holder
 * pattern: createCellView inflates a tab, createCellHolder caches its views, and bindData fills
 * them. Each tab is one sixth of the screen wide, the selected tab's name is colored and the rest
 * are grey, and the last tab hides its right divider.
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

public class FengcaiColumnListAdapter extends BeeBaseAdapter {
	
	/**
	 * -1 means no tab is selected, so every name is grey until setSelectedPosition is called.
	 */
	int selectedPosition = -1; 
	/**
	 * Taken from the base class's mContext as the object is built; bindData casts it to Activity,
	 * so the adapter must be built with an Activity.
	 */
	private Context context = mContext;
	
	public FengcaiColumnListAdapter(Context context, ArrayList dataList) 
	{
		super(context, dataList); 
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		ColumnHolder holder = new ColumnHolder();
		holder.columnName = (TextView) cellView.findViewById(R.id.column_name);
		holder.right_line = cellView.findViewById(R.id.right_line);
		holder.fengcai_colum_item = (LinearLayout) cellView.findViewById(R.id.fengcai_column_item);
		return holder;
	}
	
	public void setSelectedPosition(int position) 
	{
		// Only stores the index; the colors change only when the rows are bound again.
		selectedPosition = position; 
	}
	
	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) 
	{
		// Width in pixels from the default display; each tab is a sixth of it, e.g. 480 px gives
		// 80 px tabs.
		int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽（像素，如：480px）
		int width = screenWidth / 6;
		
		COLUMN item = (COLUMN)dataList.get(position);
		ColumnHolder holder = null;		
		holder = (ColumnHolder)h;
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.fengcai_colum_item.setLayoutParams(lp);
		
		
		holder.columnName.setText(item.name);
		// Exactly one position, or none when it is -1, gets the highlight color; all others get
		// grey.
		if(position == selectedPosition){
			holder.columnName.setTextColor(Color.parseColor("#ba7e4c"));
	    }
	    else{
	    	holder.columnName.setTextColor(Color.parseColor("#999999"));
	    }
		
		// The divider is hidden only on the last tab, so no line trails the strip; for 4 tabs only
		// position 3 loses it.
		if(position == dataList.size()-1)
		{
			holder.right_line.setVisibility(View.GONE);
		}else{
			holder.right_line.setVisibility(View.VISIBLE);
		}
		
		
		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.fengcai_column_item, null);
	}

	public class ColumnHolder extends BeeCellHolder
	{
		public TextView columnName;
		public View right_line;
		public LinearLayout fengcai_colum_item;
	}

}
