/*
 * Lists system messages by inflating a slide_view layout for each row and passing each
 * SYSTEM_MESSAGE to it through SysMsgItemCell.bindData. The holder, cell and bind hooks that
 * BeeBaseAdapter declares are overridden here to return null, and getView does the binding itself.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ZalteZa.adapter.BeeBaseAdapter;
import com.braneza.liujialing.Protocol.SYSTEM_MESSAGE;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.SysMsgItemCell;

import java.util.ArrayList;

public class SysMsgAdapter extends BeeBaseAdapter{
    public SysMsgAdapter(Context context, ArrayList feedList){
        super(context, feedList);
    }

    /** 返回View种类数目 */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BeeCellHolder holder;

        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.slide_view, null);
            // createCellHolder returns null here, so no tag is stored and the holder steps are
            // skipped for rows inflated by this adapter.
            holder = createCellHolder(convertView);
            if (holder != null)
            {
                convertView.setTag(holder);
            }
        }
        else
        {
            holder = (BeeCellHolder) convertView.getTag();
        }
        if (holder != null)
        {
            holder.position = position;
        }

        SYSTEM_MESSAGE msg = (SYSTEM_MESSAGE) dataList.get(position);
        // The cast requires the root view of slide_view to be a SysMsgItemCell.
        SysMsgItemCell itemCell = (SysMsgItemCell) convertView;
        itemCell.bindData(msg,position);

        return convertView;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cell) {
        return null;
    }

    @Override
    public View createCellView() {
        return null;
    }

    @Override
    protected View bindData(int position, View cell, ViewGroup parent, BeeCellHolder holder) {
        return null;
    }
}
