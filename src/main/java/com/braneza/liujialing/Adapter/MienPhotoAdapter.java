/*
 * Lays out photo albums two per row, left and right, and opens an album in PhotoAlbumActivity when
 * one is tapped. getCount turns the album list into rows. getView maps row r to albums 2r and
 * 2r+1, loads each album's first photo thumbnail through ImageLoader and sets its title. Each tap
 * first logs a Umeng event with module and action attributes. It then opens the album only if it
 * has photos, and otherwise shows a centred toast.
 */
package com.braneza.liujialing.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.view.ToastView;
import com.braneza.liujialing.Activity.PhotoAlbumActivity;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Protocol.ALBUM;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MienPhotoAdapter extends BaseAdapter {
	private Context context;
	public List<ALBUM> albumList = new ArrayList<ALBUM>();
	private LayoutInflater inflater;
	/**
	 * Event attributes for the analytics call, rebuilt on every click.
	 */
	Map<String, String> map;
	public MienPhotoAdapter(Context mContext, List<ALBUM> albumList) {
		this.context = mContext;
		this.albumList = albumList;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This is a ceiling division: 5 albums give 2 full rows plus 1 partial row, so 3. An empty
	 * list gives 0 rows.
	 */
	public int getCount() {
		if (albumList.size() % 2 > 0) {
			return albumList.size() / 2 + 1;
		} else {
			return albumList.size() / 2;
		}
	}

	public Object getItem(int item) {
		return albumList.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// Image sizing happens only when a row is first inflated. Recycled rows keep the sizes
		// they were given then.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mien_photo_item, null);
			holder.left = (LinearLayout) convertView.findViewById(R.id.left);
			holder.photo_left = (ImageView) convertView.findViewById(R.id.photo_left);
			holder.photo_title_left = (TextView) convertView.findViewById(R.id.photo_title_left);
			holder.right = (LinearLayout) convertView.findViewById(R.id.right);
			holder.photo_right = (ImageView) convertView.findViewById(R.id.photo_right);
			holder.photo_title_right = (TextView) convertView.findViewById(R.id.photo_title_right);
			convertView.setTag(holder);
			
			ViewGroup.LayoutParams params_left = holder.photo_left.getLayoutParams();
			// Each photo takes half the screen width, and its height is the width plus a third of
			// it, a 3:4 portrait shape. For example, a 1080-pixel display gives 540 by 720.
			params_left.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 2;
			params_left.height = params_left.width + params_left.width / 3;
			holder.photo_left.setLayoutParams(params_left);
			
			ViewGroup.LayoutParams params_right = holder.photo_right.getLayoutParams();
			params_right.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 2;
			params_right.height = params_right.width + params_right.width / 3;
			holder.photo_right.setLayoutParams(params_right);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets visibility because a recycled row may have had its right half hidden for an
		// earlier row.
		holder.right.setVisibility(View.VISIBLE);
				
		final ALBUM album_left = albumList.get(position * 2);//左
		// 相册数为奇数时最后一行没有右侧相册
		final ALBUM album_right = position * 2 + 1 < albumList.size() ? albumList.get(position * 2 + 1) : null;//右
		//前半部分
		if(album_left.photos.size() > 0){
			ImageLoader.getInstance().displayImage(album_left.photos.get(0).thumb, holder.photo_left, LiujialingApp.options);
		}else{
			holder.photo_left.setImageResource(R.drawable.default_image);
		}
		
		if(album_left.title == null || "".equals(album_left)){
			holder.photo_title_left.setText("");
		}else{
			holder.photo_title_left.setText(album_left.title);
		}
		
		//后半部分
		if(album_right == null || album_right.photos.size() == 0){
			// Uses INVISIBLE rather than GONE so the left half keeps its half-width place. A right
			// album with no photos is hidden the same way.
			holder.right.setVisibility(View.INVISIBLE);
		}else{
			holder.right.setVisibility(View.VISIBLE);
			if(album_right.photos.size() > 0){
				ImageLoader.getInstance().displayImage(album_right.photos.get(0).thumb, holder.photo_right, LiujialingApp.options);
			}else{
				holder.photo_right.setImageResource(R.drawable.default_image);
			}
			
			if(album_right.title == null || "".equals(album_right)){
				holder.photo_title_right.setText("");
			}else{
				holder.photo_title_right.setText(album_right.title);
			}
		}
		
		
		
		
		// Listeners are set again on every bind so they capture the albums of the current row, not
		// those of a recycled one.
		holder.left.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Both halves log the same event id and attributes, so the analytics data does not
				// tell left taps from right taps.
				map = new HashMap<String, String>();
				map.put("模块", "玲风采-相册");
				map.put("操作名称", "玲风采-相册-图片点击");
				MobclickAgent.onEvent(context, "1079", map);
				if(album_left.photos.size() > 0){
					Intent it = new Intent(context, PhotoAlbumActivity.class);
					it.putExtra("PHOTO_ALBUM", album_left);
					context.startActivity(it);
				}else{
					ToastView toast = new ToastView(context, "相册已无效");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		
		holder.right.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				map = new HashMap<String, String>();
				map.put("模块", "玲风采-相册");
				map.put("操作名称", "玲风采-相册-图片点击");
				MobclickAgent.onEvent(context, "1079", map);
				// The null check covers the odd last row, although that half is already invisible.
				if(album_right != null && album_right.photos.size() > 0){
					Intent it = new Intent(context, PhotoAlbumActivity.class);
					it.putExtra("PHOTO_ALBUM", album_right);
					context.startActivity(it);
				}else{
					ToastView toast = new ToastView(context, "相册已无效");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		

		return convertView;
	}

	class ViewHolder {
		LinearLayout left;
		ImageView photo_left;
		TextView photo_title_left;
		LinearLayout right;
		ImageView photo_right;
		TextView photo_title_right;
	}
}
