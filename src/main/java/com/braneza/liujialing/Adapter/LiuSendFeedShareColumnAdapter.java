/*
 * Shows a list of COLUMN entries through the shared base adapter. getView is overridden so that
 * each row is a LiuSendFeedShareColumnCell that binds its own COLUMN together with the column type
 * given to the constructor. Recycled views are reused, and a holder is tagged only when
 * createCellHolder produces one.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuSendFeedShareColumnCell;

import java.util.ArrayList;

public class LiuSendFeedShareColumnAdapter extends BeeBaseAdapter {
	
	/**
	 * Passed unchanged to every cell's bindData, so all rows of one adapter render for the same
	 * column type.
	 */
	private int column_type;
	
	/**
	 * -1 means no position is selected.
	 */
	public int selectedPosition = -1;// 选中的位置

	public LiuSendFeedShareColumnAdapter(Context c, ArrayList dataList,
			int column_type) {
		super(c, dataList);
		this.column_type = column_type;
		
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		return null;
	}

	@Override
	public View createCellView() {
		return null;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder h = null;
		if (cellView == null) {
			cellView = mInflater.inflate(R.layout.liu_send_feed_column_item, null);
			h = createCellHolder(cellView);
			// A null holder means nothing is tagged, and the recycled branch then reads back null.
			if (h != null) {
				cellView.setTag(h);
			}
		} else {
			h = (BeeCellHolder) cellView.getTag();
		}

		if (h != null) {
			h.position = position;
		}

		COLUMN column = (COLUMN) dataList.get(position);
		LiuSendFeedShareColumnCell itemCell = (LiuSendFeedShareColumnCell) cellView;
		itemCell.bindData(column, column_type);

		return cellView;
	
	}

}
