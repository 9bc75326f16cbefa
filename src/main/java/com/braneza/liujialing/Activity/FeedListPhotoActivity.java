/*
 * Shows the PHOTO list from the "photos" extra in a full-screen ViewPager, opening on the
 * "position" extra, or 0 when it is absent.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ZalteZa.activity.BaseActivity;
import com.braneza.liujialing.Adapter.PhotoPageAdapter;
import com.braneza.liujialing.Protocol.PHOTO;

import java.util.ArrayList;

/**
 * A feed's photos, full screen, from the one tapped ("photos", "position").
 */
public class FeedListPhotoActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		setContentView(pager);
		pager.setAdapter(new PhotoPageAdapter(this, (ArrayList<PHOTO>) getIntent().getSerializableExtra("photos")));
		// The page is chosen after the adapter is set, because a pager without an adapter has no
		// pages to move to.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
