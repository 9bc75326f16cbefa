/*
 * Lays out sale products two per row. getCount halves the list size and rounds up, and bindData
 * gathers the one or two SALE_PRODUCT entries for a row and hands them to the
 * ProductOnSalesItemCell that draws them.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.ProductOnSalesItemCell;

import java.util.ArrayList;

public class ProductListAdapter extends BeeBaseAdapter {

	public ProductListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	public int getCount() {
		// Two products per row
		if (dataList.size() % 2 == 0) {
			return dataList.size() / 2;
		}
		return dataList.size() / 2 + 1;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		// The cast relies on the root of product_two_item being a ProductOnSalesItemCell.
		ProductOnSalesItemCell itemCell = (ProductOnSalesItemCell) cellView;
		ArrayList<SALE_PRODUCT> sale_products = new ArrayList<SALE_PRODUCT>();
		// Row p covers the items at indexes 2p and 2p+1.
		SALE_PRODUCT sale_product_one = (SALE_PRODUCT) dataList
				.get(position * 2);
		sale_products.add(sale_product_one);

		// The second item is added only if it exists: with 5 products, row 2 gets index 4 alone.
		if (position * 2 + 1 < dataList.size()) {
			SALE_PRODUCT sale_product_two = (SALE_PRODUCT) dataList
					.get(position * 2 + 1);
			sale_products.add(sale_product_two);
		}

		itemCell.bindData(sale_products);

		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.product_two_item, null);
	}

}
