/*
 * Shows a comment's photos full screen in a paged ViewPager. The COMMENT and the starting index
 * come from the intent. init finds the views, sets a PhotoPageAdapter and shows the circle
 * indicator only when there is more than one photo. The page listener wraps the index, slides the
 * cursor image and moves the indicator to the new page.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ZalteZa.activity.BaseActivity;
import com.external.viewpagerindicator.CirclePageIndicator;
import com.braneza.liujialing.Adapter.PhotoPageAdapter;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.R;

public class CommentDetailAlbumActivity extends BaseActivity {
	COMMENT comment;
	private int currIndex = 0;// 当前页卡编号
	private int cursorWidth = 0;// 动画图片宽度
	/**
	 * Starting photo index read from the intent; 0 when absent.
	 */
	private int position =0;
	private ViewPager viewPager;
	private ImageView cursor;
	private CirclePageIndicator bannerIndicator;
	private FrameLayout fl_indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_detail_album_activity);
		comment = (COMMENT) this.getIntent().getSerializableExtra(
				"COMMENT");
		position = this.getIntent().getIntExtra("position",0);
		init();
	}

	private void init() {
		// Each view is looked up only while its field is null, so running init again reuses the
		// views already found.
		if (viewPager == null) {
			viewPager = (ViewPager) this.findViewById(R.id.news_banner_pager);
		}

		if (cursor == null) {
			cursor = (ImageView) this.findViewById(R.id.news_banner_cursor);
		}

		if (bannerIndicator == null) {
			bannerIndicator = (CirclePageIndicator) this
					.findViewById(R.id.indicator);
		}

		if (fl_indicator == null) {
			fl_indicator = (FrameLayout) this.findViewById(R.id.fl_indicator);
		}

		viewPager.setAdapter(new PhotoPageAdapter(this,
				 comment.photos));

		// A single photo hides the indicator; INVISIBLE keeps its space in the layout. Any other
		// count, zero included, shows it and points it at the starting position.
		if (comment.photos.size() == 1) {
			fl_indicator.setVisibility(View.INVISIBLE);
		} else {
			fl_indicator.setVisibility(View.VISIBLE);
			bannerIndicator.setViewPager(viewPager,position);
			bannerIndicator.requestLayout();
		}

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Folds a page index past the end back into range: with 3 photos, index 4 becomes
				// 4 % 3 = 1.
				if (arg0 >=comment.photos.size()) {
					arg0 = arg0 %comment.photos.size();
				}

				Animation animation = null;
				// The cursor slides in from the neighboring slot. Going back from 2 to 1 it moves
				// from cursorWidth*2 to cursorWidth*1; going forward it starts from the slot
				// before the target.
				if (currIndex > arg0) {
					animation = new TranslateAnimation(cursorWidth * (arg0 + 1),
							cursorWidth * arg0, 0, 0);
				} else {
					animation = new TranslateAnimation(cursorWidth * (arg0 - 1),
							cursorWidth * arg0, 0, 0);
				}
				currIndex = arg0;
				// fillAfter keeps the cursor at its end position once the 200 ms slide is over.
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor.startAnimation(animation);
				bannerIndicator.setCurrentItem(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
}
