/*
 * Builds and sends a text-and-image post to the column chosen on the previous screen, then hands
 * off to a share screen. Photos come from the camera or gallery through a bottom dialog. Each is
 * downscaled and added as an UploadImageView tile to the grid and to uploadImageViews, and a
 * preview screen's result can remove a tile again. Sending checks the text and collects the tiles'
 * uploaded photos for FeedModel.liuSendFeed. The success reply in OnMessageResponse launches
 * WXEntryActivity with the text, first photo and new feed id. photoShootPath is saved in the
 * instance state so a camera result can still find its file after recreation.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.Utils.ImageUtil;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.EmojiEditText;
import com.ZalteZa.view.RoundedWebImageView;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LiujialingAppConst;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.UploadImageView;
import com.braneza.liujialing.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuSendFeedDetailActivity extends BaseActivity implements BusinessResponse,View.OnClickListener
{
	private TextView name;
	private RoundedWebImageView head;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private SharedPreferences shared;
	private TextView send;//确认发送
	private TextView cancel;//取消

	private FeedModel feedModel;
	private EmojiEditText et_content;
	private GridLayout uploadGridLayout;
	private ImageView add_picture;
	private USER user;
	private String column_id;//发布栏目
	private ArrayList<COLUMN> columnArrayList;

	/**
	 * Extra keys filled by LiuSendFeedAcitivity; of these only SHARE_COLUMN is read in this
	 * activity.
	 */
	public static final String IS_CHOOSE_DONGTAI = "choose_dongtai";
	public static final String IS_CHOOSE_SINA = "choose_sina";
	public static final String IS_CHOOSE_TENCENT = "choose_tencent";
	public static final String SHARE_COLUMN = "share_column";

	private Button cancelHeadProtrait;
	private TextView photoShoot;
	private TextView gallerySelection;
	private File file;
	private String zoomImagePath;
	private String photoShootPath;
	FEED feed;
	private static final int REQUEST_SHARE = 5;
	private final int REQUEST_CAMERA = 1; // 拍照
	private final int REQUEST_PHOTO = 2; // 相册中选择
	private final int REQUEST_PHOTOZOOM = 3;//照片剪切
	private final int REQUEST_PHOTOPREVIEW = 4;//照片预览
	private ArrayList<UploadImageView> uploadImageViews = new ArrayList<UploadImageView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path before any result is delivered. Without it, a recreated
		// activity would get a null path in the REQUEST_CAMERA branch.
		if (savedInstanceState != null) {
			photoShootPath = savedInstanceState.getString("photoShootPath");
		}
		setContentView(R.layout.liu_send_feed_detail);
		shared = getSharedPreferences("user_info", MODE_PRIVATE);

		String userStr = shared.getString("user", "");
		if(!"".equals(userStr))
		{
			try
			{
				user = new USER();
				user.fromJson(new JSONObject(userStr));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		cancel = (TextView)findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous screen finished itself when opening this one, so cancel has to
				// start it again to go back.
				Intent intent = new Intent(LiuSendFeedDetailActivity.this,LiuSendFeedAcitivity.class);
				startActivity(intent);
				finish();
			}
		});
		uploadGridLayout = (GridLayout)findViewById(R.id.upload_photo_layout);

		Intent intent = getIntent();
		column_id = intent.getStringExtra(SHARE_COLUMN);

		et_content = (EmojiEditText)findViewById(R.id.et_content);

		send = (TextView)findViewById(R.id.send);
		send.setOnClickListener(this);

		name = (TextView)findViewById(R.id.name);
		head = (RoundedWebImageView)findViewById(R.id.head);

		feedModel = new FeedModel(this);
		feedModel.addResponseListener(this);

		name.setText(user.nickname);
		imageLoader.displayImage(user.avatar.thumb,head,LiujialingApp.options_head);

		add_picture = (ImageView)findViewById(R.id.add_picture);
		add_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The limit counts the grid's child views, so at most nine tiles can be added
				// through this button.
				if(uploadGridLayout.getChildCount() < 9)
				{
					choosePicture();
				}else
				{
					ToastView toast = new ToastView(LiuSendFeedDetailActivity.this, "最多上传9张图片");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});


	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		// Only the post-creation API reply is handled here; success is assumed from the reply
		// arriving at all.
		if(url.endsWith("com_cmall_newscenter_api_InforMationFeedUserApi"))
		{

			ToastView  toastView = new ToastView(LiuSendFeedDetailActivity.this, "发布成功");
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();

			// Title and content are the same trimmed text, because the share screen gets no
			// separate title.
			String share_title = et_content.getText().toString().trim();
			String share_content = et_content.getText().toString().trim();
			String photo_url ="";
			if (uploadImageViews.size()>0)
			{
				// uploadImageViews keeps insertion order, so index 0 is the earliest added image,
				// even though the grid shows it last.
				photo_url = uploadImageViews.get(0).photoUrl;
			}
			Intent intent = new Intent(LiuSendFeedDetailActivity.this, WXEntryActivity.class);
			intent.putExtra("share_title", share_title);
			intent.putExtra("share_content", share_content);
			intent.putExtra("photo_url", photo_url);
			intent.putExtra("share_type", 2);
			feed = new FEED();
			// The reply's "feed" object supplies the new id for the share intent, and the FEED is
			// kept in a field because the REQUEST_SHARE branch of onActivityResult reads feed.id.
			feed.fromJson(jo.optJSONObject("feed"));
			intent.putExtra("share_id", feed.id);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();

		}
	}

	/**
	 	* 选择上传图片
	 	*/
	private void choosePicture(){
		et_content.clearFocus();
		final Dialog dialog = new Dialog(this,R.style.progress_dialog);
		dialog.setContentView(R.layout.dialog_head_portrait);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();
		photoShoot = (TextView)dialog.findViewById(R.id.photo_shoot);
		TextView dialog_title = (TextView)dialog.findViewById(R.id.dialog_title);
		dialog_title.setText("选择上传图片");
		gallerySelection = (TextView)dialog.findViewById(R.id.gallery_selection);
		cancelHeadProtrait = (Button)dialog.findViewById(R.id.cancel_head_protrait);

		cancelHeadProtrait.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		//点击拍照
		photoShoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				dialog.dismiss();

				// 拍照上传
				File fileDir = new File(LiujialingAppConst.FILEPATH + "/img/");
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// The generated path is kept in a field because the camera returns no file path;
				// onActivityResult rebuilds the File from it, and onSaveInstanceState preserves
				// it.
				photoShootPath = fileDir + LiujialingAppConst.imageName();
				file = new File(photoShootPath);
				Uri imageuri = Uri.fromFile(file);
				Intent tIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				tIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
				tIntent.putExtra("return-data", false);
				startActivityForResult(tIntent, REQUEST_CAMERA);
			}
		});

		/**
		 * 从相册中选取图片
		 */
		gallerySelection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				/**
				 * 从相册中选择上传
				 */
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_PHOTO);


			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoShootPath", photoShootPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful picker and preview results are handled; a cancelled camera or gallery
		// pick adds nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				uploadGridLayout.setVisibility(View.VISIBLE);
				File files = new File(photoShootPath);
				if (files.exists()) {
					//上传图片
					zoomImagePath = photoShootPath;
					// The path returned by ImageUtil.zoomImage, not the raw camera file, is what
					// gets tiled and uploaded. Nothing is added if the camera left no file at
					// photoShootPath.
					zoomImagePath = ImageUtil.zoomImage(zoomImagePath, 1024*1024);
					addUploadImage(zoomImagePath);
				}

			}
			/**
		 	* 从图库返回时执行
		 	*/
			else if (requestCode == REQUEST_PHOTO) {
				uploadGridLayout.setVisibility(View.VISIBLE);
				// A gallery pick returns a content Uri that ImageUtil.picturePath resolves to a
				// file path. A null result ends handling without adding a tile.
				Uri selectedImage = data.getData();
				String picturePath = ImageUtil.picturePath(this, selectedImage);
				if (picturePath == null) {
					return;
				}
				zoomImagePath = picturePath;
				zoomImagePath =ImageUtil.zoomImage(zoomImagePath, 1024*1024);
				addUploadImage(zoomImagePath);
			}


			else if (requestCode == REQUEST_PHOTOZOOM) {
				// This branch reuses zoomImagePath from an earlier step and shows an error toast
				// instead of a tile when that file is gone.
				uploadGridLayout.setVisibility(View.VISIBLE);
				File f = new File(zoomImagePath);
				if (f.exists()) {
					addUploadImage(zoomImagePath);
				} else {
					ToastView toast = new ToastView(LiuSendFeedDetailActivity.this, "图片不存在");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			} else if (requestCode == REQUEST_PHOTOPREVIEW) {
				// The preview screen returns the local path of the image to remove. Only the first
				// tile whose filePath matches is taken out of both the grid and uploadImageViews,
				// so it is no longer sent.
				String filePath = data.getStringExtra("local_url");
				int count = uploadGridLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					UploadImageView imageView = (UploadImageView) uploadGridLayout.getChildAt(i);
					if (imageView != null && imageView.filePath != null && imageView.filePath.equals(filePath)) {
						uploadGridLayout.removeView(imageView);
						uploadImageViews.remove(imageView);
						break;
					}
				}
			}
		}
		// Checked outside the RESULT_OK block, so the share is reported for any result code.
		if(requestCode == REQUEST_SHARE)
		{
			feedModel.feedShare(feed.id);
		}
	}

	private void addUploadImage(final String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		UploadImageView imageView = new UploadImageView(this);
		imageView.setImageWithFilePath(imagePath);
		GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
		int margin = ImageUtil.Dp2Px(this, 5);
		lp.setMargins(margin, margin, margin, margin);

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The tile size is a quarter of the screen width less padding. Example: 1080px wide at
		// density 3 gives Dp2Px(10)=30, so (1080-60)/4-30 = 225px square, with a 15px margin on
		// each side.
		int imaheWidth =(screenWidth - ImageUtil.Dp2Px(this, 10)*2)/4 - ImageUtil.Dp2Px(this, 10);
		lp.width = imaheWidth;
		lp.height = imaheWidth;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		imageView.setLayoutParams(lp);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(LiuSendFeedDetailActivity.this, AvatarDetailActivity.class);
				// The preview gets the same path that the REQUEST_PHOTOPREVIEW branch later
				// compares against each tile's filePath.
				it.putExtra("local_url", imagePath);
				startActivityForResult(it, REQUEST_PHOTOPREVIEW);
			}
		});
		// Inserting at index 0 puts the newest image first in the grid, while uploadImageViews
		// keeps it last.
		uploadGridLayout.addView(imageView, 0);
		uploadImageViews.add(imageView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.send:
				String content = et_content.getText().toString().trim();
				// The text is trimmed first, so whitespace-only input counts as empty.
				if (content == null || content.length() == 0)
				{
					ToastView toast = new ToastView(this, "内容不能为空");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					et_content.requestFocus();
				}
				else if (content.length() < 10)
				{
					ToastView toast = new ToastView(this, "至少输入10个字");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					et_content.requestFocus();
				}
				else
				{
					ArrayList<PHOTO> uploadImage = new ArrayList<PHOTO>();
					for (int i = 0; i < uploadImageViews.size(); i++) {
						UploadImageView imageView = uploadImageViews.get(i);
						// Tiles whose uploadPhoto is still null are skipped, so the post can carry
						// fewer photos than the grid shows.
						if (imageView.uploadPhoto != null) {
							uploadImage.add(imageView.uploadPhoto);
						}
					}
					feedModel.liuSendFeed(content,uploadImage,column_id);
				}
				break;

		}
	}
}
