/*
 * Screen for publishing a new fan activity or editing an existing one: title, content, city, level
 * rating and at most one photo. onCreate binds the views, fills the form from an ACTIVITY extra
 * when one is passed, loads that activity's first thumbnail into the photo grid, and shows the
 * avatar and nickname from the user JSON stored in preferences. Photos flow from choosePicture to
 * the camera or gallery, then through onActivityResult into addUploadImage, which adds an
 * UploadImageView to both uploadGridLayout and uploadImageViews. A preview result carrying the
 * same path removes that view again. The city and level panels are toggled in onClick, and each
 * one disables the other's button until it is confirmed. Publishing validates the form, calls
 * createActivity or modifyActivity on ActivityModel, and OnMessageResponse closes the screen when
 * the matching API answers.
 */
package com.braneza.liujialing.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.ImageUtil;
import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.EmojiEditText;
import com.ZalteZa.view.RoundedWebImageView;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.city.CityPicker;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LiujialingAppConst;
import com.braneza.liujialing.LocationManager;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.UploadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so most buttons share the one onClick switch, and BusinessResponse so
 * ActivityModel can deliver its server replies to OnMessageResponse.
 */
@SuppressLint("NewApi")
public class FansLeaderPublishActivity extends BaseActivity implements OnClickListener, BusinessResponse
{
	/**
	 * Intent extra key for an existing ACTIVITY; when it is present the screen edits that activity
	 * instead of creating a new one.
	 */
	public static final String ACTIVITY = "activity";
	/**
	 * Null in create mode; in edit mode its id, title, text, location, level and first photo fill
	 * the form.
	 */
	private ACTIVITY activity;
	private LinearLayout addCityButton;
	private LinearLayout backLayout;
	private Button cancelHeadProtrait;
	private String cityName;
	private ImageView cityNameIcon;
	private TextView cityNameTextView;
	private CityPicker cityPicker;
	private TextView confirmButton;
	private TextView confirmRank;
	ActivityModel dataModel;
	private EmojiEditText editContent;
	private EmojiEditText editTitle;
	public SharedPreferences.Editor editor;
	private TextView gallerySelection;
	private TextView haveRequireTextView;
	private RoundedWebImageView headerView;
	/**
	 * Latitude and longitude are read from LocationManager's static getters only at publish time.
	 */
	private double lat;
	private LocationManager locationManager;
	private double lon;
	Map<String, String> map;
	private TextView nickNameTextView;
	private TextView noRequireTextView;
	private ImageView photoPick;
	private LinearLayout photoPickLayout;
	private TextView photoShoot;
	/**
	 * Camera output path. It is kept across recreation by onSaveInstanceState and onCreate, so the
	 * REQUEST_CAMERA result can still find the file if the activity was destroyed while the camera
	 * app was in front.
	 */
	private String photoShootPath;
	private TextView publishButton;
	private LinearLayout rankRequireLayout;
	private LinearLayout rankSelect;
	private ImageView rankSelectIcon;
	private TextView rankSelectTextView;
	public SharedPreferences shared;
	private ImageView starFive;
	private ImageView starFour;
	private ImageView starOne;
	private ImageView starThree;
	private ImageView starTwo;
	private GridLayout uploadGridLayout;
	public USER user;
	/**
	 * Path of the last compressed image passed to addUploadImage; the REQUEST_PHOTOZOOM branch
	 * also reads it.
	 */
	private String zoomImagePath;
    /**
     * Mirrors the photo views held in uploadGridLayout. choosePicture checks its size to enforce
     * the one-photo cap, and publish reads uploadPhoto from it, so every add and remove must
     * update both the grid and this list.
     */
    private ArrayList<UploadImageView> uploadImageViews = new ArrayList<UploadImageView>();
	/**
	 * Request codes that route onActivityResult; each startActivityForResult call here passes one
	 * of them.
	 */
	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_PHOTO = 2;
	private final int REQUEST_PHOTOZOOM = 3;
	private final int REQUEST_PHOTOPREVIEW = 4;
	private final int SELECTED_NORMAL_STATE = 0;
	private final int SELECTED_CITY_STATE = 4;
	private final int SELECTED_RANK_STATE = 5;
	/**
	 * Set to SELECTED_RANK_STATE while the level panel is open, and back to normal when
	 * confirm_rank is pressed.
	 */
	private int selectState = SELECTED_NORMAL_STATE;
	/**
	 * Level code sent with create and modify requests; rankSelect replaces it with Utils.TOLevel
	 * each time a level is picked.
	 */
	private String rankLevel = "4497465000030000";
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restored before any activity result is delivered, so the camera branch can locate the
		// photo after a process restart.
		if (savedInstanceState != null)
		{
			photoShootPath = savedInstanceState.getString("photoShootPath");
		}
		setContentView(R.layout.fans_leader_publish_activity);
		// Null when the screen is opened to create an activity; non-null switches every later step
		// to edit mode.
		activity = (ACTIVITY) this.getIntent().getSerializableExtra(ACTIVITY);
		this.addCityButton = (LinearLayout) this.findViewById(R.id.add_city);
		this.backLayout = (LinearLayout) this.findViewById(R.id.top_view_back);
		this.backLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FansLeaderPublishActivity.this.finish();
			}
		});
		this.publishButton = ((TextView) this.findViewById(R.id.publish));
		this.publishButton.setOnClickListener(this);
		this.headerView = ((RoundedWebImageView) this.findViewById(R.id.fan_leader_avatar));
		this.nickNameTextView = ((TextView) this.findViewById(R.id.top_view_title));
		this.cityNameIcon = ((ImageView) this.findViewById(R.id.city_name_icon));
		this.rankSelectIcon = ((ImageView) this.findViewById(R.id.rank_select_icon));
		this.editTitle = ((EmojiEditText) this.findViewById(R.id.edit_title));
		this.editContent = ((EmojiEditText) this.findViewById(R.id.edit_content));
		this.confirmButton = ((TextView) this.findViewById(R.id.confirm_button));
		this.confirmRank = ((TextView) this.findViewById(R.id.confirm_rank));
		this.cityNameTextView = ((TextView) this.findViewById(R.id.city_name));
		this.rankSelectTextView = ((TextView) this.findViewById(R.id.rank_select_text));
		this.haveRequireTextView = ((TextView) this.findViewById(R.id.have_require));
		this.confirmButton.setOnClickListener(this);
		this.confirmRank.setOnClickListener(this);
		this.addCityButton.setOnClickListener(this);
		this.cityPicker = ((CityPicker) this.findViewById(R.id.citypicker));
		this.rankSelect = ((LinearLayout) this.findViewById(R.id.rank_select));
		this.rankSelect.setOnClickListener(this);
		this.rankRequireLayout = ((LinearLayout) this.findViewById(R.id.rank_require_layout));
		this.uploadGridLayout = (GridLayout) this.findViewById(R.id.upload_photo_layout);
		this.photoPick = ((ImageView) this.findViewById(R.id.photo_pick));
		this.photoPickLayout = ((LinearLayout) this.findViewById(R.id.photo_pick_layout));
		this.photoPick.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FansLeaderPublishActivity.this.choosePicture();
			}
		});
		this.starOne = ((ImageView) this.findViewById(R.id.d12_star_one));
		this.starOne.setOnClickListener(this);
		this.starTwo = ((ImageView) this.findViewById(R.id.d12_star_two));
		this.starTwo.setOnClickListener(this);
		this.starThree = ((ImageView) this.findViewById(R.id.d12_star_three));
		this.starThree.setOnClickListener(this);
		this.starFour = ((ImageView) this.findViewById(R.id.d12_star_four));
		this.starFour.setOnClickListener(this);
		this.starFive = ((ImageView) this.findViewById(R.id.d12_star_five));
		this.starFive.setOnClickListener(this);
		this.noRequireTextView = ((TextView) this.findViewById(R.id.no_require));
		this.noRequireTextView.setOnClickListener(this);
		// In edit mode the city and level buttons are styled as already chosen, and their texts
		// are no longer the placeholders, so publish validation passes without reopening either
		// picker.
		if (activity != null)
		{
			editTitle.setText(activity.title);
			editContent.setText(activity.text);
			cityNameTextView.setText(activity.location.name);
			addCityButton.setBackgroundResource(R.drawable.button_bg_deepred);
			cityNameTextView.setTextColor(Color.WHITE);
			cityNameIcon.setImageResource(R.drawable.arrow_bottom);
			// Converts the stored level into a 0 to 5 index. rankSelect then also resets rankLevel
			// through TOLevel, so the existing level is sent again unless the user changes it.
			int level = Utils.getLevel(activity.level);
			rankSelect(level);
			rankSelect.setBackgroundResource(R.drawable.button_bg_deepred);
			rankSelectTextView.setTextColor(Color.WHITE);
			rankSelectIcon.setImageResource(R.drawable.arrow_bottom);
			if (activity.photo != null && activity.photo.size() > 0)
			{
				// Loads asynchronously, and the view is built only in onLoadingComplete. The grid
				// stays empty until the thumbnail arrives, and it stays empty if loading fails or
				// is cancelled.
				imageLoader.loadImage(activity.photo.get(0).thumb, new ImageLoadingListener()
				{
					@Override
					public void onLoadingCancelled(String imageUri, View view)
					{
					}

					@Override
					public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage)
					{
						if (imageUri != null && imageUri.length() != 0)
						{
							UploadImageView uploadImageView = new UploadImageView(FansLeaderPublishActivity.this);
							// Writes the bitmap into the cache under the URL's last path segment.
							// The preview screen can then open it by local path, and removal can
							// match it through filePath.
							ImageUtil.saveMyBitmap(getImageLocalPath(imageUri), loadedImage);
							int margin = ImageUtil.Dp2Px(FansLeaderPublishActivity.this, 5);
							GridLayout.LayoutParams params = new GridLayout.LayoutParams();
							params.setMargins(margin, margin, margin, margin);
							int screen_width = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
							// Cell side = (screen width − 2×10dp) / 4 − 10dp. On a 1080px screen
							// at density 3, 10dp is 30px, so (1080 − 60) / 4 − 30 = 225px. The 5dp
							// margins add 30px per cell, and four cells take 4 × 255 = 1020px.
							int width = (screen_width - ImageUtil.Dp2Px(FansLeaderPublishActivity.this, 10) * 2) / 4 - ImageUtil.Dp2Px(FansLeaderPublishActivity.this, 10);
							params.width = width;
							params.height = width;
							uploadImageView.setImageBitmap(loadedImage);
							uploadImageView.filePath = getImageLocalPath(imageUri);
							// Already uploaded: publish sends it again as it is.
							uploadImageView.uploadPhoto = activity.photo.get(0);
							uploadImageView.setScaleType(ScaleType.CENTER_CROP);
							uploadImageView.setLayoutParams(params);
							// Tapping opens AvatarDetailActivity with the local path; a RESULT_OK
							// that returns the same path removes this view.
							uploadImageView.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									Intent it = new Intent(FansLeaderPublishActivity.this, AvatarDetailActivity.class);
									it.putExtra("local_url", getImageLocalPath(imageUri));
									FansLeaderPublishActivity.this.startActivityForResult(it, REQUEST_PHOTOPREVIEW);
								}
							});
							// Index 0 puts the photo ahead of the grid's other children.
							FansLeaderPublishActivity.this.uploadGridLayout.addView(uploadImageView,0);
							uploadImageViews.add(uploadImageView);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason)
					{
					}

					@Override
					public void onLoadingStarted(String imageUri, View view)
					{
					}
				});
			}
		}
		// The listener is registered here, before any click can call create or modify, so replies
		// reach OnMessageResponse.
		dataModel = new ActivityModel(this);
		this.dataModel.addResponseListener(this);
		// Location is refreshed at startup so that a fix may already exist when publish reads the
		// static coordinates.
		locationManager = new LocationManager(this);
		// 开启定位
		locationManager.refreshLocation();
		// 读配置文件
		shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// 取得编辑器
		editor = shared.edit();
		// The user JSON is stored under "user"; if it is absent, or parsing fails below, the
		// avatar and nickname keep their layout defaults.
		String info = shared.getString("user", null);
		if (info != null)
		{
			user = new USER();
			try
			{
				JSONObject jo = new JSONObject(info);
				user.fromJson(jo);
				imageLoader.displayImage(user.avatar.large, headerView, LiujialingApp.options_head);
				nickNameTextView.setText(user.nickname);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Allows only one photo. If one is already listed it shows a toast; otherwise it opens a
	 * bottom dialog offering camera, gallery or cancel.
	 */
	private void choosePicture()
	{
		if (uploadImageViews.size() > 0)
		{
			ToastView toast = new ToastView(FansLeaderPublishActivity.this, "最多只能上传1张图片");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else
		{
			// A new dialog is built on every call, and the fields photoShoot, gallerySelection and
			// cancelHeadProtrait are overwritten with its buttons each time.
			final Dialog dialog = new Dialog(FansLeaderPublishActivity.this, R.style.progress_dialog);
			dialog.setContentView(R.layout.dialog_head_portrait);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			// The dialog slides up from the bottom edge.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();
			photoShoot = (TextView) dialog.findViewById(R.id.photo_shoot);
			TextView titleTextView = (TextView) dialog.findViewById(R.id.dialog_title);
			titleTextView.setText("选择上传图片");
			gallerySelection = (TextView) dialog.findViewById(R.id.gallery_selection);
			cancelHeadProtrait = (Button) dialog.findViewById(R.id.cancel_head_protrait);
			cancelHeadProtrait.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			photoShoot.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					File fileDir = new File(Utils.getCachePath() + "/img/");
					if (!fileDir.exists())
					{
						fileDir.mkdirs();
					}
					// Stored in a field rather than a local because the camera result arrives
					// later in onActivityResult, possibly after recreation.
					FansLeaderPublishActivity.this.photoShootPath = (fileDir + LiujialingAppConst.imageName());
					File file = new File(FansLeaderPublishActivity.this.photoShootPath);
					Uri imageuri = Uri.fromFile(file);
					// The "output" extra makes the camera write the full image to that file, and
					// "return-data" false asks for no bitmap in the result, so the result branch
					// checks the file itself.
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra("output", imageuri);
					intent.putExtra("return-data", false);
					FansLeaderPublishActivity.this.startActivityForResult(intent, REQUEST_CAMERA);
				}
			});
			gallerySelection.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					// Lets the user pick from the external image store; the chosen content Uri
					// comes back in the result's data.
					Intent picture = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
					FansLeaderPublishActivity.this.startActivityForResult(picture, REQUEST_PHOTO);
				}

			});
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored for
		// all request codes.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == REQUEST_CAMERA && photoShootPath != null)
			{
				File files = new File(photoShootPath);
				// The camera can return OK without writing the file, so nothing is added unless
				// the file exists.
				if (files.exists())
				{
					zoomImagePath = photoShootPath;
					// Compresses with ImageUtil.zoomImage at a limit of 256 × 1024 = 262144, and
					// the returned path replaces the original one.
					zoomImagePath = ImageUtil.zoomImage(zoomImagePath, 256 * 1024);
					addUploadImage(zoomImagePath);
				}
			}
			else if (requestCode == REQUEST_PHOTO)
			{
				Uri selectedImage = data.getData();
				// Resolves the content Uri to a file path; a null path means it could not be
				// resolved, and no photo is added.
				String picturePath = ImageUtil.picturePath(this, selectedImage);
				if (picturePath == null)
				{
					return;
				}
				picturePath = ImageUtil.zoomImage(picturePath, 256 * 1024);
				zoomImagePath = picturePath;
				addUploadImage(zoomImagePath);
			}
			else if (requestCode == REQUEST_PHOTOZOOM)
			{
				// Handles the crop request started by startPhotoZoom; if no file exists at
				// zoomImagePath it only shows a toast.
				File f = new File(zoomImagePath);
				if (f.exists())
				{
					addUploadImage(zoomImagePath);
				}
				else
				{
					ToastView toast = new ToastView(FansLeaderPublishActivity.this, "图片不存在");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			else if (requestCode == REQUEST_PHOTOPREVIEW)
			{
				// The preview screen returns the path of the photo to drop, which is matched
				// against each grid child's filePath.
				String filePath = data.getStringExtra("local_url");
				int childCount = uploadGridLayout.getChildCount();
				for (int i = 0; i < childCount; ++i)
				{
					// The cast assumes every child of uploadGridLayout is an UploadImageView.
					UploadImageView uploadImageView = (UploadImageView) uploadGridLayout.getChildAt(i);
					if (uploadImageView != null && uploadImageView.filePath != null)
					{
						if (uploadImageView.filePath.equals(filePath))
						{
							uploadGridLayout.removeView(uploadImageView);
							uploadImageViews.remove(uploadImageView);
							// Stops at the first match, so only one view is removed even if two
							// share a path.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Launches the system crop activity with a 400:400, or 1:1, aspect, writing a JPEG to a new
	 * file in the cache img directory. It returns that file's path so the caller can find the
	 * output under REQUEST_PHOTOZOOM.
	 */
	private String startPhotoZoom(Uri uri)
	{
		File photoZoomDir = new File(Utils.getCachePath() + "/img/");
		if (!photoZoomDir.exists())
		{
			photoZoomDir.mkdirs();
		}
		String fileName = LiujialingAppConst.imageName();
		String filePath = photoZoomDir + fileName;
		File loadingFile = new File(filePath);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 400);
		intent.putExtra("aspectY", 400);
		intent.putExtra("output", Uri.fromFile(loadingFile));
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, REQUEST_PHOTOZOOM);
		return filePath;
	}

	/**
	 * Builds a square grid cell for a local image file, puts it at the front of the grid and
	 * records it in uploadImageViews.
	 */
	private void addUploadImage(final String imagePath)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds makes decodeFile read only the image dimensions into options, without
		// allocating pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		UploadImageView uploadImageView = new UploadImageView(this);
		uploadImageView.setImageWithFilePath(imagePath);

		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		int margin = ImageUtil.Dp2Px(this, 5);
		params.setMargins(margin, margin, margin, margin);
		int screen_width = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
		// Uses the same formula as the edit-mode thumbnail so that all cells have the same size;
		// see the worked numbers in onCreate.
		int width = (screen_width - ImageUtil.Dp2Px(this, 10) * 2) / 4 - ImageUtil.Dp2Px(this, 10);
		params.width = width;
		params.height = width;
		uploadImageView.setScaleType(ScaleType.CENTER_CROP);
		uploadImageView.setLayoutParams(params);
		uploadImageView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(FansLeaderPublishActivity.this, AvatarDetailActivity.class);
				// The final imagePath is captured for the preview; the preview result is later
				// compared with each view's filePath to decide what to remove.
				it.putExtra("local_url", imagePath);
				FansLeaderPublishActivity.this.startActivityForResult(it, REQUEST_PHOTOPREVIEW);
			}
		});
		uploadGridLayout.addView(uploadImageView,0);
		uploadImageViews.add(uploadImageView);
	}

	/**
	 * Handles every button registered with this activity as listener, switching on view id; each
	 * case returns on its own.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.publish:
			// Hides the keyboard first so that toasts and the picker panels are not covered.
			CloseKeyBoard();
			String title = this.editTitle.getText().toString();
			String content = this.editContent.getText().toString();
			// Checks run in this order: empty title, title under 3 chars, empty content, content
			// under 10 chars, city placeholder, level placeholder. The first failure shows a toast
			// and returns. A title "ab" has length 2 and stops at the second check.
			if (title == null || title.length() == 0)
			{
				ToastView toast = new ToastView(this, "标题不能为空");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.editTitle.requestFocus();
				return;
			}
			if (title.length() < 3)
			{
				ToastView toast = new ToastView(this, "标题至少输入3个字");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.editTitle.requestFocus();
				return;
			}
			if (content == null || content.length() == 0)
			{
				ToastView toast = new ToastView(this, "内容不能为空");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.editContent.requestFocus();
				return;
			}
			if (content.length() < 10)
			{
				ToastView toast = new ToastView(this, "内容至少输入10个字");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				this.editContent.requestFocus();
				return;
			}
			// Compares against the literal placeholder text of the city button, so a change to
			// that label must be made here and in confirm_button too.
			if ("添加城市".equals(cityNameTextView.getText().toString()))
			{
				ToastView toast = new ToastView(this, "请选择活动所在城市");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			if ("等级选择".equals(rankSelectTextView.getText().toString()))
			{
				ToastView toast = new ToastView(this, "请选择活动等级");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// Takes whatever coordinates LocationManager holds at this moment.
			lat = LocationManager.getLatitude();
			lon = LocationManager.getLongitude();
			ArrayList<PHOTO> uploadImage = new ArrayList<PHOTO>();
			// Only views that carry an uploadPhoto are sent; views without one are skipped. In
			// edit mode the original photo carries it.
			for (int i = 0; i < uploadImageViews.size(); ++i)
			{
				UploadImageView uploadImageView = uploadImageViews.get(i);
				if (uploadImageView.uploadPhoto != null)
				{
					uploadImage.add(uploadImageView.uploadPhoto);
				}
			}
			// Edit mode sends the existing id and records an analytics event; create mode sends no
			// id.
			if (activity != null)
			{
				dataModel.modifyActivity(activity.id, title, content, rankLevel, cityNameTextView.getText().toString(),
						uploadImage, lat, lon);
				// 友盟统计
				map = new HashMap<String, String>();
				map.put("模块", "活动详情页");
				map.put("操作名称", "活动详情页-更改活动确定点击");
				MobclickAgent.onEvent(this, "1171", map);
			}
			else
			{
				dataModel.createActivity(title, content, rankLevel, cityNameTextView.getText().toString(), uploadImage,
						lat, lon);
			}
			return;
		// Opening the city picker hides the photo and level panels and disables the level button
		// until confirm_button enables it again, so only one panel is open at a time.
		case R.id.add_city:
			CloseKeyBoard();
			cityPicker.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			photoPickLayout.setVisibility(View.GONE);
			rankRequireLayout.setVisibility(View.GONE);
			addCityButton.setBackgroundResource(R.drawable.button_bg_deepred);
			cityNameIcon.setImageResource(R.drawable.arrow_bottom);
			cityNameTextView.setTextColor(Color.WHITE);
			rankSelect.setEnabled(false);
			return;
		// Mirror of the city case: the level panel opens and the city button stays disabled until
		// confirm_rank.
		case R.id.rank_select:
			CloseKeyBoard();
			confirmRank.setVisibility(View.VISIBLE);
			rankRequireLayout.setVisibility(View.VISIBLE);
			photoPickLayout.setVisibility(View.GONE);
			cityPicker.setVisibility(View.GONE);
			rankSelect.setBackgroundResource(R.drawable.button_bg_deepred);
			rankSelectTextView.setTextColor(Color.WHITE);
			rankSelectIcon.setImageResource(R.drawable.arrow_bottom);
			selectState = SELECTED_RANK_STATE;
			addCityButton.setEnabled(false);
			return;
		case R.id.confirm_button:
			// A null city leaves the previous text. The styling below then depends only on whether
			// the text is still the placeholder.
			cityName = cityPicker.getCity_string();
			if (cityName != null)
			{
				cityNameTextView.setText(cityName);
			}
			if (!"添加城市".equals(cityNameTextView.getText().toString()))
			{
				addCityButton.setBackgroundResource(R.drawable.button_bg_deepred);
				cityNameTextView.setTextColor(Color.WHITE);
				cityNameIcon.setImageResource(R.drawable.arrow_bottom);
			}
			else
			{
				addCityButton.setBackgroundResource(R.drawable.button_bg_gray);
				cityNameTextView.setTextColor(Color.parseColor("#666666"));
				cityNameIcon.setImageResource(R.drawable.ico_bottom);
			}
			cityPicker.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			photoPickLayout.setVisibility(View.VISIBLE);
			rankSelect.setEnabled(true);
			return;
		case R.id.confirm_rank:
			// Gray styling returns only if no level was picked, because any rankSelect call from 0
			// to 5 replaces the placeholder text.
			if (!"等级选择".equals(rankSelectTextView.getText().toString()))
			{
				rankSelect.setBackgroundResource(R.drawable.button_bg_deepred);
				rankSelectTextView.setTextColor(Color.WHITE);
				rankSelectIcon.setImageResource(R.drawable.arrow_bottom);
			}
			else
			{
				rankSelect.setBackgroundResource(R.drawable.button_bg_gray);
				rankSelectTextView.setTextColor(Color.parseColor("#666666"));
				rankSelectIcon.setImageResource(R.drawable.ico_bottom);
			}
			confirmRank.setVisibility(View.GONE);
			rankRequireLayout.setVisibility(View.GONE);
			photoPickLayout.setVisibility(View.VISIBLE);
			selectState = SELECTED_NORMAL_STATE;
			addCityButton.setEnabled(true);
			return;
		// "No requirement" maps to level 0, and star one to star five map to levels 1 to 5.
		case R.id.no_require:
			rankSelect(0);
			return;
		case R.id.d12_star_one:
			rankSelect(1);
			return;
		case R.id.d12_star_two:
			rankSelect(2);
			return;
		case R.id.d12_star_three:
			rankSelect(3);
			return;
		case R.id.d12_star_four:
			rankSelect(4);
			return;
		case R.id.d12_star_five:
			rankSelect(5);
			return;
		}
	}

	/**
	 * Sets rankLevel from TOLevel first, then styles the panel. Level 0 shows no requirement with
	 * all stars plain; level n lights stars one to n. Level 3, for example, lights three stars and
	 * shows "三星级别". A level outside 0 to 5 changes rankLevel but no views.
	 */
	public void rankSelect(int level)
	{
		rankLevel = Utils.TOLevel(level);
		if (level == 0)
		{
			rankSelectTextView.setText("无要求");
			noRequireTextView.setBackgroundResource(R.drawable.button_bg_gray);
			haveRequireTextView.setBackgroundResource(R.drawable.require_button_bg);
			starOne.setImageResource(R.drawable.star);
			starTwo.setImageResource(R.drawable.star);
			starThree.setImageResource(R.drawable.star);
			starFour.setImageResource(R.drawable.star);
			starFive.setImageResource(R.drawable.star);
		}
		if (level == 1)
		{
			rankSelectTextView.setText("一星级别");
			noRequireTextView.setBackgroundResource(R.drawable.require_button_bg);
			haveRequireTextView.setBackgroundResource(R.drawable.button_bg_gray);
			starOne.setImageResource(R.drawable.star_selected);
			starTwo.setImageResource(R.drawable.star);
			starThree.setImageResource(R.drawable.star);
			starFour.setImageResource(R.drawable.star);
			starFive.setImageResource(R.drawable.star);
		}
		if (level == 2)
		{
			rankSelectTextView.setText("二星级别");
			noRequireTextView.setBackgroundResource(R.drawable.require_button_bg);
			haveRequireTextView.setBackgroundResource(R.drawable.button_bg_gray);
			starOne.setImageResource(R.drawable.star_selected);
			starTwo.setImageResource(R.drawable.star_selected);
			starThree.setImageResource(R.drawable.star);
			starFour.setImageResource(R.drawable.star);
			starFive.setImageResource(R.drawable.star);
		}
		if (level == 3)
		{
			rankSelectTextView.setText("三星级别");
			noRequireTextView.setBackgroundResource(R.drawable.require_button_bg);
			haveRequireTextView.setBackgroundResource(R.drawable.button_bg_gray);
			starOne.setImageResource(R.drawable.star_selected);
			starTwo.setImageResource(R.drawable.star_selected);
			starThree.setImageResource(R.drawable.star_selected);
			starFour.setImageResource(R.drawable.star);
			starFive.setImageResource(R.drawable.star);
		}
		if (level == 4)
		{
			rankSelectTextView.setText("四星级别");
			noRequireTextView.setBackgroundResource(R.drawable.require_button_bg);
			haveRequireTextView.setBackgroundResource(R.drawable.button_bg_gray);
			starOne.setImageResource(R.drawable.star_selected);
			starTwo.setImageResource(R.drawable.star_selected);
			starThree.setImageResource(R.drawable.star_selected);
			starFour.setImageResource(R.drawable.star_selected);
			starFive.setImageResource(R.drawable.star);
		}
		if (level == 5)
		{
			rankSelectTextView.setText("五星级别");
			noRequireTextView.setBackgroundResource(R.drawable.require_button_bg);
			haveRequireTextView.setBackgroundResource(R.drawable.button_bg_gray);
			starOne.setImageResource(R.drawable.star_selected);
			starTwo.setImageResource(R.drawable.star_selected);
			starThree.setImageResource(R.drawable.star_selected);
			starFour.setImageResource(R.drawable.star_selected);
			starFive.setImageResource(R.drawable.star_selected);
		}
	}

	/**
	 * Switches on the URL suffix: the post API answers create and the modify API answers edit.
	 * Each shows a success toast and finishes the screen; other URLs are ignored.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		if (url.endsWith("com_cmall_newscenter_api_UserPostActivityApi"))
		{
			ToastView toast = new ToastView(this, "发布活动成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			this.finish();
		}
		if (url.endsWith("com_cmall_newscenter_api_UserModifyActivityApi"))
		{
			ToastView toast = new ToastView(this, "修改活动成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			this.finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the top of onCreate.
		outState.putString("photoShootPath", photoShootPath);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart("1048"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("1048"); // 统计页面
		MobclickAgent.onPause(this);
	}

	/**
	 * Maps an image URL to the cache directory plus its last path segment, so ".../a/b.jpg"
	 * becomes cache path + "b.jpg". With no slash, lastIndexOf is −1 and the whole string is used.
	 * Two URLs with the same file name share one local path. The parent directory is created if
	 * missing.
	 */
	private String getImageLocalPath(String imageUrl)
	{
		String file = null;
		int idx;
		if ((idx = imageUrl.lastIndexOf("/")) < imageUrl.length())
		{
			file = Utils.getCachePath() + imageUrl.substring(idx + 1);
			File f = new File(file);
			File fileDir = f.getParentFile();
			if (!fileDir.exists())
			{
				fileDir.mkdirs();
			}
		}
		return file;
	}
	
	/**
	 * Clears focus from both fields, then hides the soft keyboard using each field's window token.
	 */
	public void CloseKeyBoard() {

		this.editTitle.clearFocus();
		this.editContent.clearFocus();
		
		InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(this.editTitle.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.editContent.getWindowToken(), 0);

	}
}
