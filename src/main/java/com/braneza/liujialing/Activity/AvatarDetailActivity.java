/*
 * Shows one zoomable image, either from a remote URL or from a local file, and for local files
 * lets the user ask the caller to delete it. Without the AVATAR_URL extra the LOCAL_URL path is
 * decoded and the delete button stays visible; otherwise the URL goes through ImageLoader and the
 * button is hidden. Confirming deletion returns the local path under LOCAL_URL with RESULT_OK.
 */
package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.imagezoom.ImageViewTouch;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarDetailActivity extends BaseActivity implements
		BusinessResponse {

	private LinearLayout back;
	private TextView title;
	private ImageViewTouch avartar;
	public static final String LOCAL_URL = "local_url";
	public static final String AVATAR_URL = "avatar_url";
	public static final String PHOTO_LIST = "photo_list";
	private ImageView deleteButton;
	/**
	 * Local image path, set only in local mode and returned once deletion is confirmed.
	 */
	String localImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.photo_detail);
		super.onCreate(savedInstanceState);
		title = (TextView) findViewById(R.id.top_view_title);
		title.setText("详情");
		this.back = (LinearLayout) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		avartar = (ImageViewTouch) findViewById(R.id.photo_detail_bigImage);
		deleteButton = (ImageView) findViewById(R.id.delete_button);

		String url = getIntent().getStringExtra(AVATAR_URL);
		// Only a missing AVATAR_URL selects local mode; an empty string still counts as remote
		// mode and then loads nothing.
		if (url == null) {
			localImagePath = getIntent().getStringExtra(LOCAL_URL);
			Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);
			avartar.setImageBitmap(bitmap);
		} else {
			// Only a non-empty URL is handed to ImageLoader, with the app-wide display options.
			if (url != null && !"".equals(url)) {
				ImageLoader.getInstance().displayImage(url, avartar,
						LiujialingApp.options);
			}
			deleteButton.setVisibility(View.GONE);
		}
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteConfirm();
			}
		});
	}

	/**
	 * The positive button confirms; the negative one only closes the dialog and the screen stays
	 * open.
	 */
	public void deleteConfirm() {
		final LiuDialog dialog = new LiuDialog(this, "确定删除图片？");
		dialog.show();
		dialog.positive.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent it = new Intent();
				it.putExtra(LOCAL_URL, localImagePath);
				// No file is removed here; the caller receives the path and handles the removal.
				AvatarDetailActivity.this.setResult(RESULT_OK, it);
				AvatarDetailActivity.this.finish();
			}
		});
		dialog.negative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}
}
