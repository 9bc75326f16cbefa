/*
 * Builds the photo grid for a post being written: one square cell per image path in the list, plus
 * a trailing "add photo" tile while fewer than nine paths are held. Cell width is a quarter of the
 * display width, so four cells fit across a row. Every call to getView inflates a fresh view and
 * does not reuse convertView. Tapping the add tile posts an EventBus message whose what is 4, and
 * other code acts on that message.
 */
package com.braneza.liujialing.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.braneza.liujialing.R;
import com.braneza.liujialing.component.UploadImageView;

import java.io.File;
import java.util.List;

public class LiuSendFeedAddPicAdapter extends BaseAdapter {

	private Context context;
	public List<String> list;
	public boolean flag = false;

	private LayoutInflater inflater;

	public LiuSendFeedAddPicAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Nine paths fill the grid. Below that, one extra slot holds the add tile. For example, 3
	 * paths give a count of 4 with the tile at position 3, and 9 paths give 9 with no tile.
	 */
	public int getCount() {
		return list.size() >= 9 ? list.size() : list.size() + 1;
	}

	public Object getItem(int item) {
		return item;
	}

	public long getItemId(int id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Used for both width and height, so each cell is square.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 4;
		// The slot just past the last path is the add tile. It can only occur when the count added
		// that extra slot.
		if (position == list.size()) {
			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item_header, null);
			holder.addPic = (LinearLayout) convertView.findViewById(R.id.add_photo);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
			holder.addPic.setLayoutParams(params);
			holder.addPic.setGravity(Gravity.CENTER);
			holder.addPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 4;
					com.external.eventbus.EventBus.getDefault().post(msg);
				}
			});
			// An empty list still counts one slot, but its tile is hidden, so the grid shows
			// nothing.
			if (list.size() < 9 && list.size() != 0) {
				convertView.setVisibility(View.VISIBLE);
			} else {
				convertView.setVisibility(View.GONE);
			}

		} else {
			ViewHolderImage image = new ViewHolderImage();
			convertView = inflater.inflate(R.layout.grid_item, null);
			image.image = (UploadImageView) convertView.findViewById(R.id.grid_item_pic);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			image.image.setLayoutParams(params);
			File files = new File(list.get(position).toString());
			// A path whose file no longer exists falls back to the default image.
			if (files.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 5;
				image.image.setImageWithFilePath(list.get(position).toString());

			} else {
				image.image.setImageResource(R.drawable.default_image);
			}

		}
		return convertView;

	}

	class ViewHolder {
		LinearLayout addPic;
	}

	class ViewHolderImage {
		UploadImageView image;
	}
}
