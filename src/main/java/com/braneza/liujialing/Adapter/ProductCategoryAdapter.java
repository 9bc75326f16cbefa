/*
 * Shows product categories as cells with a name and an icon, and highlights the name of one
 * selected entry. It plugs into BeeBaseAdapter by supplying the cell layout, a holder for the two
 * views, and a bind step that reads a PRODUCT_CATEGORY from the inherited dataList.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.PRODUCT_CATEGORY;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductCategoryAdapter extends BeeBaseAdapter {
	/**
	 * -1 matches no position, so no cell is highlighted until setSelectedPosition is called.
	 */
	int selectedPosition = -1;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ProductCategoryAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	public class ColumnHolder extends BeeCellHolder {
		public TextView category_name;
		public ImageView category_icon;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		ColumnHolder holder = new ColumnHolder();
		holder.category_name = (TextView) cellView.findViewById(R.id.category_name);
		holder.category_icon = (ImageView) cellView.findViewById(R.id.category_icon);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		// dataList.get(position)如果越界，会抛出异常
		PRODUCT_CATEGORY category = (PRODUCT_CATEGORY) dataList.get(position);

		ColumnHolder holder = (ColumnHolder) h;
		holder.category_name.setText(category.name);

		// Both colors are set explicitly because a recycled cell would otherwise keep the
		// highlight from its earlier position.
		if (position == selectedPosition) {
			holder.category_name.setTextColor(Color.parseColor("#ba7e4c"));
		} else {
			holder.category_name.setTextColor(Color.parseColor("#999999"));
		}

		// category.icon must be non-null here; only its thumb URL is loaded into the cell.
		imageLoader.displayImage(category.icon.thumb, holder.category_icon, LiujialingApp.options);

		return cellView;
	}

	/**
	 * Only stores the index; cells already on screen keep their colors until they are bound again.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.product_category, null);
	}
}
