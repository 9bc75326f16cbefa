/*
 * Shows a ranking of hot searches. Each row takes a RANK entry and shows its order, title and
 * change count, plus an icon chosen by the sign of the change. createCellHolder looks up the four
 * views once, and bindData fills them.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.RANK;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class SearchListAdapter extends BeeBaseAdapter {

    public SearchListAdapter(Context c, ArrayList dataList) {
        super(c, dataList);

    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {

        SearchCellHolder holder = new SearchCellHolder();
        holder.searchTitle = (TextView) cellView.findViewById(R.id.search_title);
        holder.searchCount = (TextView) cellView.findViewById(R.id.search_count);
        holder.searchInd = (ImageView) cellView.findViewById(R.id.search_ind);
        holder.searchOrder = (TextView) cellView.findViewById(R.id.search_order);
        return holder;
    }

    @Override

    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {

        SearchCellHolder holder = (SearchCellHolder) h;


        // A position past the end of the list leaves the row's views as they were.
        if (position < dataList.size()) {
            RANK rank = (RANK) dataList.get(position);

            // A change above zero picks the first icon; zero or a negative change picks the other,
            // so change 3 and change 0 differ.
            if (rank.change > 0) {
                holder.searchInd.setImageResource(R.drawable.b3_feeddetail_shangs);
            } else {
                holder.searchInd.setImageResource(R.drawable.b3_feeddetail_xj);
            }

            holder.searchTitle.setText(rank.title);
            // String.valueOf keeps the int from being taken as a string resource id by setText.
            holder.searchCount.setText(String.valueOf(rank.change));

            // The order is followed by an ideographic comma, so order 1 shows as "1、".
            holder.searchOrder.setText(String.valueOf(rank.order)+"、");
        }

        return null;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.hotsearchitem, null);
    }


    public class SearchCellHolder extends BeeCellHolder {
        TextView searchTitle;
        TextView searchCount;
        ImageView searchInd;
        TextView searchOrder;

    }


}
