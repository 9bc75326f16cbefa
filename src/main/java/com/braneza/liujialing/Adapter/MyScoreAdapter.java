/*
 * Lists score history entries, each with an action, a target, a formatted creation time and a
 * signed score. Rows are reused through convertView, with a ViewHolder kept in the view's tag.
 * Because of this, every field is written on each bind, and null values are written as blanks, so
 * no text is left over from an earlier entry. Only the first row shows the title header.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.TimeUtil;
import com.braneza.liujialing.Protocol.SCORE_HISTORY;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class MyScoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference; changes to it appear only after notifyDataSetChanged.
     */
    public ArrayList<SCORE_HISTORY> score_histories;

    public MyScoreAdapter(Context context, ArrayList<SCORE_HISTORY> score_histories) {
        this.context = context;
        this.score_histories = score_histories;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return score_histories.size();
    }

    @Override
    public Object getItem(int position) {
        return score_histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row's views are looked up once and cached in its tag; a reused row skips inflation
        // and reads the holder back.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.my_score_item, null);

            holder.action = (TextView) convertView.findViewById(R.id.action);
            holder.title = (LinearLayout) convertView.findViewById(R.id.title);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.target = (TextView) convertView.findViewById(R.id.target);
            holder.created_at = (TextView) convertView.findViewById(R.id.created_at);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The header visibility is set in both cases because a reused row may have shown position
        // 0 before.
        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        SCORE_HISTORY score_history = score_histories.get(position);
        // A null field is set to empty text instead of being skipped; otherwise a reused row would
        // keep the previous entry's value.
        if (score_history.action != null) {
            holder.action.setText(score_history.action);
        } else {
            holder.action.setText("");
        }
        if (score_history.target != null) {
            holder.target.setText(score_history.target);
        } else {
            holder.target.setText("");
        }

        if (score_history.created_at != null) {
            holder.created_at.setText(TimeUtil.getDate(score_history.created_at));
        } else {
            holder.created_at.setText("");
        }

        // Cleared first, because only a score starting with + or - is shown, coloured by its sign.
        // A value with no sign, such as 5, leaves the cell blank, and the text colour is not
        // changed in that case.
        holder.score.setText("");
        if (score_history.score != null) {
            if (score_history.score.startsWith("+")) {
                holder.score.setTextColor(Color.parseColor("#B97F51"));
                holder.score.setText(score_history.score);
            } else if (score_history.score.startsWith("-")) {
                holder.score.setTextColor(Color.parseColor("#0086C5"));
                holder.score.setText(score_history.score);
            }
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout title;
        TextView action;
        TextView score;
        TextView target;
        TextView created_at;
    }

}
