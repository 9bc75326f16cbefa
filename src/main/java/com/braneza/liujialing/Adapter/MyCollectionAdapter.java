/*
 * Shows collected feeds in a list that mixes four row kinds: web link, product, activity and
 * plain. getItemViewType picks the kind from the FEED's fields. getView uses that kind both to
 * choose the layout to inflate and to choose which cell class binds the feed. Because
 * getViewTypeCount reports those four kinds, the list only hands back a recycled view inflated for
 * the same kind, which the casts in getView depend on.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.AcitivtyItemCell;
import com.braneza.liujialing.component.FeedItemProductCell;
import com.braneza.liujialing.component.MyCollectionCell;
import com.braneza.liujialing.component.MyCollectionWebCell;

import java.util.ArrayList;

public class MyCollectionAdapter extends BeeBaseAdapter {

	protected static final int TYPE_NORMAL = 0;
	protected static final int TYPE_WEBCELL = 1;
	protected static final int TYPE_PRODUCT = 2;
	protected static final int TYPE_ACTIVITY = 3;

	ACTIVITY activity;

	public MyCollectionAdapter(Context context, ArrayList feedList) {
		super(context, feedList);

	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		return null;
	}

	/**
	 * Must match the number of TYPE_ constants, 0 through 3, for the list to keep separate recycle
	 * pools.
	 */
	public int getViewTypeCount() {
		return 4;
	}

	// 返回条目的视图类型
	@Override
	public int getItemViewType(int position) {
		if (position < dataList.size()) {
			FEED feed = (FEED) dataList.get(position);
			// The checks run in a fixed order of precedence. A feed that has both a link and a
			// titled product is shown as a web cell. A product or activity counts only when its
			// title is non-empty.
			if (feed.link != null && feed.link.length() > 0) {
				return TYPE_WEBCELL;
			} else if (feed.product != null && feed.product.title != null && feed.product.title.length() > 0) {
				return TYPE_PRODUCT;
			} else if (feed.activity != null && feed.activity.title != null && feed.activity.title.length() > 0) {
				return TYPE_ACTIVITY;
			} else {
				return TYPE_NORMAL;
			}

		}
		// Positions past the end of the data, such as a footer slot, are treated as plain rows.
		return TYPE_NORMAL;
	}

	@Override
	public View createCellView() {
		return null;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		int type = getItemViewType(position);
		BeeCellHolder h = null;

		// A recycled view already has the layout of this type, so only a new view needs the
		// type-based inflation.
		if (cellView == null) {

			if (type == TYPE_WEBCELL) {
				// Each layout's root view must be the cell class cast to in the matching branch
				// below.
				cellView = mInflater.inflate(R.layout.collection_item_web_cell, null);
			} else if (type == TYPE_ACTIVITY) {
				cellView = mInflater.inflate(R.layout.community_activity_item, null);
			} else if (type == TYPE_PRODUCT) {
				cellView = mInflater.inflate(R.layout.feed_item_product_cell, null);
			} else {
				cellView = mInflater.inflate(R.layout.collection_item_cell, null);
			}
			h = createCellHolder(cellView);
			if (h != null) {
				cellView.setTag(h);
			}
		} else {
			h = (BeeCellHolder) cellView.getTag();
		}

		if (h != null) {
			h.position = position;
		}

		FEED feed = (FEED) dataList.get(position);

		if (type == TYPE_WEBCELL) {
			MyCollectionWebCell itemCell = (MyCollectionWebCell) cellView;
			itemCell.bindData(feed, true);
		} else if (type == TYPE_NORMAL) {
			MyCollectionCell itemCell = (MyCollectionCell) cellView;
			itemCell.bindData(feed, true);
		} else if (type == TYPE_ACTIVITY) {
			AcitivtyItemCell itemCell = (AcitivtyItemCell) cellView;
			// Activity rows bind only the nested ACTIVITY object, not the whole FEED.
			itemCell.bindData(feed.activity);
		} else if (type == TYPE_PRODUCT) {
			FeedItemProductCell itemCell = (FeedItemProductCell) cellView;
			itemCell.bindData(feed);
		}

		return cellView;
	}
}
