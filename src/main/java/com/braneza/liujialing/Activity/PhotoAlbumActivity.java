/*
 * Shows an album's photos in a swipeable pager with a "current/total" counter, and lets the user
 * save the current photo to the public Pictures directory. onCreate reads the album from the
 * intent, builds the pager adapter from album.photos and registers with EventBus. A Message with
 * code 41 opens a bottom dialog, and choosing save loads the photo's large image through
 * ImageLoader, then writes it as a JPEG named from nowTime. album, viewPager and the lazily
 * resolved fileDir are shared by these callbacks, and onDestroy unregisters from EventBus.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.view.ChildViewPager;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Adapter.PhotoAlbumPagerAdapter;
import com.braneza.liujialing.Protocol.ALBUM;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoAlbumActivity extends BaseActivity {

	ALBUM album;
	
	ChildViewPager viewPager;
	PhotoAlbumPagerAdapter photoAlbumPagerAdapter;
	
	TextView photoTitle;
	
	private Dialog dialog;
	/**
	 * Resolved on the first successful load and reused for later saves.
	 */
	private File fileDir;
	
    protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_album_activity);
		
		// Requires the PHOTO_ALBUM extra; if it is absent, album is null and album.photos on the
		// next lines throws.
		album = (ALBUM)this.getIntent().getSerializableExtra("PHOTO_ALBUM");
		
		viewPager = (ChildViewPager) findViewById(R.id.tab_viewPage);
		photoAlbumPagerAdapter = new PhotoAlbumPagerAdapter(this, album.photos);
		viewPager.setAdapter(photoAlbumPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Pager positions are zero-based, so selecting position 2 of a 5-photo album shows
				// "3/5".
				String title = new StringBuilder().append(String.valueOf(position + 1)).append("/").append(album.photos.size()).toString();
				photoTitle.setText(title);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		photoTitle = (TextView)findViewById(R.id.photo_title);
		
		// The pager opens on its first item, so the counter starts at "1/" followed by the photo
		// count.
		String title = new StringBuilder().append(String.valueOf(1)).append("/").append(album.photos.size()).toString();
		photoTitle.setText(title);
		
		// Registration is guarded by isregister, and onDestroy applies the same check before
		// unregistering.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	public void onEvent(Object event) {
		// Every event delivered here is cast to Message, so the handler expects only Message
		// objects; codes other than 41 are ignored.
		Message message = (Message) event;
		if (message.what == 41) {
			this.showDialog();
		}
	}
	
	/**
	 * Each call inflates a new dialog and replaces the dialog field, which both click handlers
	 * then dismiss.
	 */
	private void showDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.photo_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		LinearLayout savePhotoLayout = (LinearLayout) view.findViewById(R.id.save_photo);
		Button cancelSaveLayout = (Button) view.findViewById(R.id.cancel_save);
		savePhotoLayout.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The pager's current item indexes album.photos directly because the adapter was
				// built from that same list.
				int posion  =  viewPager.getCurrentItem();
				PHOTO photo = album.photos.get(posion);
				
				// Loading is asynchronous; only completion does anything, so a failed or cancelled
				// load saves nothing and shows no message.
				imageLoader.loadImage(photo.large, new ImageLoadingListener() {
			        
			        @Override
			        public void onLoadingStarted(String imageUri, View view) {

			        }

			        @Override
			        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			        }

			        @Override
			        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			        	try {
		        			if(fileDir == null){
		        				fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		        		       
		        			    if(!fileDir.exists()) {
		        			    	fileDir.mkdirs();
		        			    }
		        			}
		        			// 保存到系统图片目录，文件名带当前时间
		        			String fileName = "/IMG_"+nowTime()+".jpg"; 
		        			// Names follow IMG_yyyyMMddHHmmss.jpg; a later save within the same
		        			// second gets a numbered suffix instead of replacing the earlier file.
		        			String sampleFileName = fileDir+fileName;
		    				
		        			File loadingFile = new File(sampleFileName);
		        			int suffix = 1;
		        			// Each candidate is rebuilt from the unsuffixed fileName, giving
		        			// IMG_<stamp>_1.jpg, then IMG_<stamp>_2.jpg, rather than stacking
		        			// suffixes.
		        			while (loadingFile.exists()) {
		        				loadingFile = new File(fileDir + fileName.replace(".jpg", "_" + suffix++ + ".jpg"));
		        			}
		        			FileOutputStream fOut = new FileOutputStream(loadingFile);
		        			// JPEG quality 85; the finally block closes the stream even when
		        			// compress or flush throws, and the outer catch then skips the toast.
		        			try {
		        				loadedImage.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
		    					fOut.flush();
		        			} finally {
		        				fOut.close();
		        			}
		        			
		        			Toast.makeText(PhotoAlbumActivity.this, "已保存", Toast.LENGTH_SHORT).show();
		        			System.gc();
		        			
		        		   } catch (Exception e) {
		        				e.printStackTrace();
		        		   }

			        }

			        @Override
			        public void onLoadingCancelled(String imageUri, View view) {

			        }
			    });

				
			}
			
		});
		cancelSaveLayout.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
			
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * Formats the current local time as 14 digits, year through second; two calls in the same
	 * second return the same string.
	 */
	public String nowTime() {
		SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
		String createFileName = df1.format(new Date());
		return createFileName;
	}
}
