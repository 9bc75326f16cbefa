/*
 * Lists past search strings one per row from the inherited dataList, with a holder that keeps the
 * row's single TextView.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BeeBaseAdapter {

	public SearchHistoryAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {

		SearchHistoryHolder holder = new SearchHistoryHolder();
		holder.searchContent = (TextView) cellView.findViewById(R.id.search_item_content);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {

		// Entries must be Strings; any other type fails this cast.
		String content = (String) dataList.get(position);

		SearchHistoryHolder holder = (SearchHistoryHolder) h;
		// A null entry leaves the TextView unchanged, so a recycled row keeps its earlier text.
		if (content != null) {
			holder.searchContent.setText(content);
		}
		
		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.search_history_item, null);
	}

	public class SearchHistoryHolder extends BeeCellHolder {
		TextView searchContent;
	}
	
}
