/*
 * Activity that only runs the base onCreate and defines an ALBUM key constant.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;

import com.ZalteZa.activity.BaseActivity;

public class PhotoListActivity extends BaseActivity {

	public static final String ALBUM = "album";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
