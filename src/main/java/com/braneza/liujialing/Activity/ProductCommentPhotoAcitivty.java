/*
 * Shows the review's local photos in a swipeable pager with an "n/total" title, and lets the user
 * delete the photo on screen. onCreate reads the path list and the tapped path from the launching
 * intent, reverses the list and opens the pager on the tapped photo. The page listener keeps
 * current and the title in step. Deleting asks for confirmation first. It then posts a Message
 * with what 29 and the path in obj over EventBus, so the review page can drop the same image, and
 * removes the path here too, closing the page when none remain.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Adapter.ProductCommentPhotoAdapter;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommentPhotoAcitivty extends BaseActivity  implements
		BusinessResponse {
    

    public static final String PHOTO_LIST = "photo_list";
    public static final String LOCAL_URL = "local_url";
    
    private ArrayList<String> photos = new ArrayList<String>();
    /**
     * Index of the page on screen; it drives the title and is also the entry removed on delete.
     */
    private int current = 0;
    
    private TextView title;
    private LinearLayout back;

    String localImagePath;
    
    private ImageView deleteButton;
    
    
    private ProductCommentPhotoAdapter imageAdapter;
    
    private ViewPager viewPager;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment_photo);
		
        title = (TextView)findViewById(R.id.top_view_title);
        back = (LinearLayout)findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	ProductCommentPhotoAcitivty.this.finish();
            }
        });
        
        this.deleteButton = (ImageView)findViewById(R.id.delete_button);
        
        
        
        photos = this.getIntent().getStringArrayListExtra(PHOTO_LIST);
        localImagePath = this.getIntent().getStringExtra(LOCAL_URL);
        
        this.viewPager  = (ViewPager)findViewById(R.id.image_pager);
        
        
        // The review page appends paths oldest first but inserts each thumbnail at the front of
        // its grid, so reversing gives the pager the grid's newest-first order; e.g. [a, b, c]
        // becomes [c, b, a].
        Collections.reverse(photos);
        // Finds the tapped photo's index; if the path occurs more than once the last match wins,
        // and if none matches current stays 0.
        for (int i = 0; i < photos.size(); i++) {
		    String photoPath =	photos.get(i);
		    if (photoPath.equals(localImagePath)) {
		    	this.current = i;
		    }
		}
        
        
        // The title is 1-based: index 0 of 3 photos shows "1/3".
        this.title.setText(new StringBuilder(String.valueOf(current+1)).append("/").append(photos.size()).toString());
        
        imageAdapter = new ProductCommentPhotoAdapter(this,photos);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(current);
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteConfirm();
			}
		});
        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				current = position;
				title.setText(new StringBuilder(String.valueOf(current+1)).append("/").append(photos.size()).toString());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
        
		
       

	}
	
	
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
	}
	
	public void deleteConfirm() {

		final LiuDialog dialog = new LiuDialog(this,"确定删除图片？");
		dialog.show();
		dialog.positive.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tell the review page to drop the image being deleted
				Message msg = new Message();
				msg.what = 29;
				// The path is read before the removal below so the event names the photo being
				// deleted.
				msg.obj = photos.get(current);
				EventBus.getDefault().post(msg);
				dialog.dismiss();
				
				// current is left unchanged, so the pager shows whichever photo moves into that
				// index.
				photos.remove(current);
				
				// An empty list closes the preview rather than leaving an empty pager.
				if (photos.size() == 0) {
					ProductCommentPhotoAcitivty.this.finish();
				}else {
					imageAdapter.notifyDataSetChanged();
					title.setText(new StringBuilder(String.valueOf(current+1)).append("/").append(photos.size()).toString());
				}
				
			}
		});

		dialog.negative.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});


	}
	
	
	
	
	
	
}
