/*
 * Lays out trial products two per row. The row count is the list size halved and rounded up, and
 * each row passes its one or two TRIAL_PRODUCT entries to a ProductOnTryCell.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.ProductOnTryCell;

import java.util.ArrayList;

public class ProductOnTryAdapter extends BeeBaseAdapter {

	public ProductOnTryAdapter(Context c, ArrayList dataList) {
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
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		// The cast requires product_on_try_two_item to inflate to a ProductOnTryCell.
		ProductOnTryCell itemCell = (ProductOnTryCell) cellView;
		ArrayList<TRIAL_PRODUCT> sale_products = new ArrayList<TRIAL_PRODUCT>();
		TRIAL_PRODUCT sale_product_one = (TRIAL_PRODUCT) dataList.get(position * 2);
		sale_products.add(sale_product_one);

		// This guard keeps the last row of an odd-sized list at a single product instead of
		// indexing past the end.
		if (position * 2 + 1 < dataList.size()) {
			TRIAL_PRODUCT sale_product_two = (TRIAL_PRODUCT) dataList
					.get(position * 2 + 1);
			sale_products.add(sale_product_two);
		}

		itemCell.bindData(sale_products);

		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.product_on_try_two_item, null);
	}

}
