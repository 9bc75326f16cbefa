/*
 * Picks one of three row layouts for each FEED: a web cell when the feed has a link, a product
 * cell when it has a product with a title, and a plain cell otherwise. getView inflates the layout
 * for that type and casts the row to its custom cell class, which binds the feed itself. The base
 * adapter's holder and bind hooks are overridden to return null and are not called from this
 * getView.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.FeedItemCell;
import com.braneza.liujialing.component.FeedItemProductCell;
import com.braneza.liujialing.component.FeedItemWebCell;

import java.util.ArrayList;

/**
 * feed适配器
 */
public class FeedListAdapter extends BeeBaseAdapter {
	/**
	 * These three values must stay in the range 0..getViewTypeCount()-1, which the ListView relies
	 * on to recycle rows by type.
	 */
	protected static final int TYPE_NORMAL = 0;
	protected static final int TYPE_WEBCELL = 1;
	protected static final int TYPE_PRODUCT = 2;

	public FeedListAdapter(Context context, ArrayList feedList) {
		super(context, feedList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		// Returning null means no tag is ever set, so the holder in getView stays null and its
		// position is never written.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three type constants, so a recycled view always comes from a row of the same
		// type and the casts below hold.
		return 3;
	}


	@Override
	public int getItemViewType(int position) {
		// The link is checked first: a feed with both a link and a product title becomes a web
		// cell. A position beyond the data falls back to the plain type.
		if (position < dataList.size()) {
			FEED feed = (FEED) dataList.get(position);
			if (feed.link != null && feed.link.length() > 0) {
				return TYPE_WEBCELL;
			} else if (feed.product != null && feed.product.title != null
					&& feed.product.title.length() > 0) {
				return TYPE_PRODUCT;
			} else {
				return TYPE_NORMAL;
			}
		}
		return TYPE_NORMAL;
	}


	@Override
	public View getView(int position, View cellView, ViewGroup parent) {

		BeeCellHolder holder;
		int itemType = getItemViewType(position);
		// Only a new row is inflated, using the layout for its type; a recycled row already has
		// the right layout, since recycling keeps to the same view type.
		if (cellView == null) {
			if (itemType == TYPE_WEBCELL) {
				cellView = mInflater.inflate(R.layout.feed_item_web_cell, null);
			} else if (itemType == TYPE_NORMAL) {
				cellView = mInflater.inflate(R.layout.feed_item_cell, null);
			} else if (itemType == TYPE_PRODUCT) {
				cellView = mInflater.inflate(R.layout.feed_item_product_cell, null);
			}
			holder = createCellHolder(cellView);

			if (holder != null)
				cellView.setTag(holder);
		} else {
			holder = (BeeCellHolder) cellView.getTag();
		}

		// Skipped in practice because createCellHolder returns null.
		if (holder != null) {
			holder.position = position;
		}

		FEED feed = (FEED) dataList.get(position);

		// The cell view is the custom component itself, so binding is a cast and a call; the
		// product cell's bindData takes only the feed.
		if (itemType == TYPE_WEBCELL) {
			FeedItemWebCell itemCell = (FeedItemWebCell) cellView;
			itemCell.bindData(feed, true);
		} else if (itemType == TYPE_NORMAL) {
			FeedItemCell itemCell = (FeedItemCell) cellView;
			itemCell.bindData(feed, true);
		} else if (itemType == TYPE_PRODUCT) {
            FeedItemProductCell itemCell = (FeedItemProductCell) cellView;
            itemCell.bindData(feed);
        }

		return cellView;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
                            BeeCellHolder h) {
		// This getView inflates and binds rows itself, so neither base hook is reached from it.
		return null;
	}

	@Override
	public View createCellView() {
		return null;
	}
}
