/*
 * Binds a list of ACTIVITY objects to rows showing a cover image, title, level badge, distance,
 * text, time, organiser, and like/comment/share icons with their counts. Rows are recycled through
 * a ViewHolder kept in the view's tag. Every field is written on every bind, with an empty or
 * default value when the data is missing, so a reused row never shows another activity's content.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LocationManager;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommunityFeedListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    /**
     * Public and backed by the caller's list; a change shows only after the adapter is notified.
     */
    public List<ACTIVITY> activities;

    public CommunityFeedListAdapter(Context context, ArrayList<ACTIVITY> list) {
        super();
        this.context = context;
        this.activities = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up the child views only for a fresh row; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.community_activity_item,
                    null);
            viewHolder.photo = (ImageView) convertView
                    .findViewById(R.id.activity_icon);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.activity_title);
            viewHolder.city = (TextView) convertView
                    .findViewById(R.id.activity_city);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.activity_cont);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.activity_time);
            viewHolder.people = (TextView) convertView
                    .findViewById(R.id.activity_people);
            viewHolder.isLevel = (ImageView) convertView
                    .findViewById(R.id.is_level);
            viewHolder.distance = (TextView) convertView
                    .findViewById(R.id.activity_distance);
            viewHolder.zan = (ImageView) convertView.findViewById(R.id.iv_zan);
            viewHolder.comment = (ImageView) convertView
                    .findViewById(R.id.comment);
            viewHolder.share = (ImageView) convertView
                    .findViewById(R.id.share);
            viewHolder.zan_count = (TextView) convertView
                    .findViewById(R.id.zan_count);
            viewHolder.comment_count = (TextView) convertView
                    .findViewById(R.id.comment_count);
            viewHolder.share_count = (TextView) convertView
                    .findViewById(R.id.share_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ACTIVITY activity = activities.get(position);

        // The first photo's thumb is the cover; it is used only when the list exists, is non-empty
        // and the thumb is non-null.
        if (activity.photo != null && activity.photo.size() > 0
                && activity.photo.get(0).thumb != null) {
            imageLoader.displayImage(activity.photo.get(0).thumb,
                    viewHolder.photo, LiujialingApp.options);
        } else {
            // Still calls the loader, with a null URI, instead of skipping the call, so the
            // recycled ImageView is handed to the loader for this row too.
            imageLoader.displayImage(null, viewHolder.photo, LiujialingApp.options);
        }
        if (activity.title != null) {
            viewHolder.title.setText(activity.title);
        } else {
            viewHolder.title.setText("");
        }
        // The badge is shown only when Utils.getLevel returns a positive value for the activity's
        // level.
        if (Utils.getLevel(activity.level) > 0) {
            viewHolder.isLevel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isLevel.setVisibility(View.GONE);
        }
        // The distance text is the label followed by whatever LocationManager.getLocation returns
        // for the activity's latitude and longitude.
        if (activity.location != null) {
            viewHolder.distance.setText("与我的距离："
                    + LocationManager.getLocation(activity.location.lat,
                    activity.location.lon));
        } else {
            viewHolder.distance.setText("");
        }
        if (activity.text != null) {
            viewHolder.content.setText(activity.text);
        } else {
            viewHolder.content.setText("");
        }
        if (activity.created_at != null) {
            viewHolder.time.setText(activity.created_at);
        } else {
            viewHolder.time.setText("");
        }
        // The organiser line needs both a user and a nickname; otherwise it is blanked.
        if (activity.user != null && activity.user.nickname != null) {
            viewHolder.people.setText("发起人：" + activity.user.nickname);
        } else {
            viewHolder.people.setText("");
        }

        // Each flag selects the highlighted icon only when it equals 1; any other value shows the
        // normal icon.
        if (activity.liked == 1) {
            viewHolder.zan.setImageResource(R.drawable.b2_barcode_zan_xz);
        } else {
            viewHolder.zan.setImageResource(R.drawable.b2_barcode_zan);
        }

        if (activity.commented == 1) {
            viewHolder.comment.setImageResource(R.drawable.ico_review_selected);
        } else {
            viewHolder.comment.setImageResource(R.drawable.b2_barcode_ly);
        }

        if (activity.shared == 1) {
            viewHolder.share
                    .setImageResource(R.drawable.ico_share_selected);
        } else {
            viewHolder.share.setImageResource(R.drawable.b2_barcode_fx);
        }

        // A zero count hides its counter instead of showing "0"; for example like_count 0 hides
        // zan_count, while 5 shows "5".
        if (activity.comment_count == 0) {
            viewHolder.comment_count.setVisibility(View.GONE);
        } else {
            viewHolder.comment_count.setVisibility(View.VISIBLE);
            viewHolder.comment_count.setText(activity.comment_count + "");
        }
        if (activity.like_count == 0) {
            viewHolder.zan_count.setVisibility(View.GONE);
            viewHolder.zan_count.setText(activity.like_count + "");
        } else {
            viewHolder.zan_count.setVisibility(View.VISIBLE);
            viewHolder.zan_count.setText(activity.like_count + "");
        }
        if (activity.share_count == 0) {
            viewHolder.share_count.setVisibility(View.GONE);
            viewHolder.share_count.setText(activity.share_count + "");
        } else {
            viewHolder.share_count.setVisibility(View.VISIBLE);
            viewHolder.share_count.setText(activity.share_count + "");
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row is rebound without new lookups.
     */
    class ViewHolder {
        ImageView photo;
        TextView title;
        TextView city;
        TextView time;
        TextView content;
        TextView people;
        ImageView isLevel;
        TextView distance;
        ImageView zan;
        ImageView comment;
        ImageView share;
        TextView zan_count;
        TextView comment_count;
        TextView share_count;
    }

}
