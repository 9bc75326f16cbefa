/*
 * Shows reply messages by overriding getView itself instead of filling the base createCellView and
 * bindData hooks, which here return null. Each row is inflated from slide_view_reply, cast to
 * ReplyMsgItemCell, and given its REPLY_MESSAGE along with its position.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.REPLY_MESSAGE;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.ReplyMsgItemCell;

import java.util.ArrayList;

public class ReplyMessageAdapter extends BeeBaseAdapter {

    public ReplyMessageAdapter(Context context, ArrayList feedList) {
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

    @Override
    public View createCellView() {
        return null;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {

        BeeCellHolder holder;
        // A view is inflated only when none is recycled; since createCellHolder returns null, no
        // tag is stored.
        if (cellView == null) {
            cellView = mInflater.inflate(R.layout.slide_view_reply, null);
            holder = createCellHolder(cellView);
            if (holder != null) {
                cellView.setTag(holder);
            }
        } else {
            holder = (BeeCellHolder) cellView.getTag();
        }
        // These null checks stop the null holder from createCellHolder from being used.
        if (holder != null) {
            holder.position = position;
        }
        REPLY_MESSAGE reply_message = (REPLY_MESSAGE) dataList.get(position);
        // The cast requires slide_view_reply's root to be a ReplyMsgItemCell; a recycled cell is
        // rebound with its new message and position.
        ReplyMsgItemCell itemCell = (ReplyMsgItemCell) cellView;
        itemCell.bindData(reply_message, position);
        return cellView;
    }
}
