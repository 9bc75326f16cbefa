/*
 * Supplies COLUMN entries to a list by position: getItem returns the COLUMN itself and getItemId
 * returns its position. getView inflates the column item layout only when no recycled view is
 * passed in and otherwise returns the recycled view as it is.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class LiuSendFeedColumnAdapter  extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<COLUMN> columnArrayList  = new ArrayList<COLUMN>();
	/**
	 * Selection state values, kept as public statics so other classes can compare against them.
	 */
	public static int UN_SELECT_COLUMN = 0;
	public static int SELECT_COLUMN = 1;
	public Handler parentHandler;
	/**
	 * Index of the current column, where -1 means none is chosen.
	 */
	public int cur_pos = -1;
	
	public LiuSendFeedColumnAdapter(Context context,ArrayList<COLUMN> columnArrayList) {
		this.context = context;
		this.columnArrayList = columnArrayList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return columnArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return columnArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		COLUMN column = columnArrayList.get(position);
		
		// A recycled view is returned unchanged; only a null convertView causes a new inflation.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.liu_send_feed_column_item, null);
			new ViewHolder();
		}
		
		return convertView;
	}

	public class ViewHolder{
		public boolean isSeclect;
	}
}
