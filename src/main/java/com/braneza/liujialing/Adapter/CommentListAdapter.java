/*
 * Builds the rows of a comment list from a list of COMMENT objects: each row shows who wrote it,
 * when, the text, and up to three photo thumbnails. getView inflates a row only when the ListView
 * passes no recycled view, then caches the child views in a ViewHolder stored as the view's tag.
 * Every call rebinds all fields, so recycled rows pick up the new comment's data. Tapping a photo
 * logs an analytics event and opens CommentDetailAlbumActivity with the whole comment and the
 * tapped photo's index.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.view.EmojiTextView;
import com.braneza.liujialing.Activity.CommentDetailAlbumActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 评论页面
public class CommentListAdapter extends BaseAdapter {
    /**
     * Built once from the constructor's context and reused for every row that has to be inflated.
     */
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    /**
     * Public, so the owner can change the list directly; the change appears only after the adapter
     * is told to refresh.
     */
    public List<COMMENT> list;
    /**
     * Shared by all three photo click handlers; each click replaces it with a fresh map before
     * logging.
     */
    Map<String, String> map;

    /**
     * The context is also used to start the album activity, so it must be able to call
     * startActivity.
     */
    public CommentListAdapter(Context context, ArrayList<COMMENT> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up the child views only for a new row; a recycled row already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_item, null);

            viewHolder.head = (ImageView) convertView
                    .findViewById(R.id.comment_item_avarta);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.comment_item_name);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.comment_item_time);
            viewHolder.cont = (EmojiTextView) convertView
                    .findViewById(R.id.comment_item_cont);
            viewHolder.feedImageLayout = (LinearLayout) convertView
                    .findViewById(R.id.feed_image_layout);
            viewHolder.feedImageOne = (ImageView) convertView
                    .findViewById(R.id.feed_image_one);
            viewHolder.feedImageTwo = (ImageView) convertView
                    .findViewById(R.id.feed_image_two);
            viewHolder.feedImageThree = (ImageView) convertView
                    .findViewById(R.id.feed_image_three);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // textview中显示该评论的回复评论
        final COMMENT item = list.get(position);
        // An empty or null reply nickname means a plain comment; otherwise the row shows the
        // replied-to user's name and avatar in the header. item.reply itself must not be null,
        // because its field is read before any check.
        if ("".equals(item.reply.nickname) || item.reply.nickname == null) {
            viewHolder.cont.setText(item.text);
            viewHolder.name.setText(item.user.nickname);
            imageLoader.displayImage(item.user.avatar.thumb, viewHolder.head,
                    LiujialingApp.options_head);
        } else {
            // For a reply, the text gets a "回复" prefix and the commenter's nickname in a colored
            // font tag; for example nickname "A" and text "hi" render as 回复 A： hi with "A："
            // colored.
            viewHolder.cont.setText(Html.fromHtml("回复  " + "<font color="
                    + "#D29F77" + ">" + item.user.nickname + "： </font>"
                    + item.text));
            viewHolder.name.setText(item.reply.nickname);
            imageLoader.displayImage(item.reply.avatar.thumb, viewHolder.head,
                    LiujialingApp.options_head);
        }
        // Set in both branches because a recycled row may still hold an older time.
        viewHolder.time.setText(item.created_at);

        // A null photo list hides the whole image strip (see the final else); an empty list hides
        // it here.
        if (item.photos != null) {
            if (item.photos.size() > 0) {
                // All three slots start invisible, so a slot with no photo at that index keeps
                // nothing from a recycled row.
                viewHolder.feedImageLayout.setVisibility(View.VISIBLE);
                viewHolder.feedImageOne.setVisibility(View.INVISIBLE);
                viewHolder.feedImageTwo.setVisibility(View.INVISIBLE);
                viewHolder.feedImageThree.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.feedImageLayout.setVisibility(View.GONE);
            }
            // Each slot is filled only if its index exists and its thumb is non-empty, yet the
            // image loaded is the large URL.
            if (item.photos.size() > 0) {
                PHOTO feed_image0 = item.photos.get(0);
                if (feed_image0.thumb != null && feed_image0.thumb.length() != 0) {
                    viewHolder.feedImageOne.setVisibility(View.VISIBLE);

                    imageLoader.displayImage(feed_image0.large,
                            viewHolder.feedImageOne, LiujialingApp.options);
                    viewHolder.feedImageOne
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records the tap as an analytics event with a module and an
                                    // action label before opening the album.
                                    map = new HashMap<String, String>();
                                    map.put("模块", "玲风采-动态");
                                    map.put("操作名称", "玲风采-动态-列表页图片点击");
                                    MobclickAgent.onEvent(context, "1048", map);

                                    Intent intent = new Intent(context,
                                            CommentDetailAlbumActivity.class);
                                    // The album screen gets the whole comment plus the index of
                                    // the tapped photo (0, 1 or 2 for the three slots).
                                    intent.putExtra("COMMENT", item);
                                    intent.putExtra("position", 0);
                                    context.startActivity(intent);
                                }
                            });
                } else {
                    viewHolder.feedImageOne.setVisibility(View.INVISIBLE);
                }
            }
            // Same steps as the first slot, for photo index 1.
            if (item.photos.size() > 1) {
                PHOTO feed_image1 = item.photos.get(1);
                if (feed_image1.thumb != null && feed_image1.thumb.length() != 0) {
                    viewHolder.feedImageTwo.setVisibility(View.VISIBLE);

                    imageLoader.displayImage(feed_image1.large,
                            viewHolder.feedImageTwo, LiujialingApp.options);
                    viewHolder.feedImageTwo
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    map = new HashMap<String, String>();
                                    map.put("模块", "玲风采-动态");
                                    map.put("操作名称", "玲风采-动态-列表页图片点击");
                                    MobclickAgent.onEvent(context, "1048", map);

                                    Intent intent = new Intent(context,
                                            CommentDetailAlbumActivity.class);
                                    intent.putExtra("COMMENT", item);
                                    intent.putExtra("position", 1);
                                    context.startActivity(intent);
                                }
                            });
                } else {
                    viewHolder.feedImageTwo.setVisibility(View.INVISIBLE);
                }
            }
            // Same steps as the first slot, for photo index 2; photos beyond the third are never
            // shown.
            if (item.photos.size() > 2) {
                PHOTO feed_image2 = item.photos.get(2);
                if (feed_image2.thumb != null && feed_image2.thumb.length() != 0) {
                    viewHolder.feedImageThree.setVisibility(View.VISIBLE);

                    imageLoader.displayImage(feed_image2.large,
                            viewHolder.feedImageThree, LiujialingApp.options);
                    viewHolder.feedImageThree
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    map = new HashMap<String, String>();
                                    map.put("模块", "玲风采-动态");
                                    map.put("操作名称", "玲风采-动态-列表页图片点击");
                                    MobclickAgent.onEvent(context, "1048", map);

                                    Intent intent = new Intent(context,
                                            CommentDetailAlbumActivity.class);
                                    intent.putExtra("COMMENT", item);
                                    intent.putExtra("position", 2);
                                    context.startActivity(intent);
                                }
                            });
                } else {
                    viewHolder.feedImageThree.setVisibility(View.INVISIBLE);
                }
            }
            // If no slot was filled, the strip is collapsed. For example, one photo with an empty
            // thumb leaves all three slots invisible, so the layout becomes GONE; two photos with
            // only the second thumb empty keep slot one visible, so the strip stays visible.
            if (viewHolder.feedImageOne.getVisibility() == View.INVISIBLE
                    && viewHolder.feedImageTwo.getVisibility() == View.INVISIBLE
                    && viewHolder.feedImageThree.getVisibility() == View.INVISIBLE) {
                viewHolder.feedImageLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.feedImageLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views found at inflation so rebinding a recycled row needs no findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView head;
        TextView name;
        TextView time;
        EmojiTextView cont;
        LinearLayout feedImageLayout;
        ImageView feedImageOne;
        ImageView feedImageTwo;
        ImageView feedImageThree;
    }
}
