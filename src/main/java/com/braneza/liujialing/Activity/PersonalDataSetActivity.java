/*
 * Lets the signed-in user edit their profile: it loads the current nickname, gender and avatar,
 * and sends back changes. Nickname and gender are sent together when the confirm label is tapped.
 * A new avatar goes through camera or gallery, then the system crop screen, then a file upload,
 * then an avatar-change request. Every model reports to this activity, and OnMessageResponse tells
 * the replies apart by URL suffix. photoShootPath and imagePath carry the camera and crop file
 * paths between launching an activity and its result, so they are saved with the instance state.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.MyProgressDialog;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LiujialingAppConst;
import com.braneza.liujialing.Model.UploadFileModel;
import com.braneza.liujialing.Model.UserForFansModel;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.Protocol.ENUM_USER_GENDER;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.Protocol.com_cmall_membercenter_api_ChangeMemberInfoResponse;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_UserChangeAvatarApiResponse;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as the click listener for the top-level views and as the response listener for
 * all three models, so every reply arrives in one callback.
 */
public class PersonalDataSetActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private TextView man, woman, secrecy, gallerySelection, photoShoot, title, confirm, sex;
	private Button cancelChooseSex, cancelHeadProtrait;
	private LinearLayout back;
	private ImageView portrait;
	private EditText nickname;
	private RelativeLayout chooseSex;
	/**
	 * These request codes let onActivityResult tell apart the camera, gallery and crop results.
	 */
	private final int REQUEST_CAMERA = 1;
	private final int REQUEST_PHOTO = 2;
	private final int REQUEST_PHOTOZOOM = 3;
	private UserForFansModel dataModel;
	private UserModel userModel;
	private UploadFileModel uploadModel;
	private String photoUrl;
	/**
	 * Set only in confirm. If the sex label matches none of its three texts, the value from the
	 * previous confirm is sent.
	 */
	private long gender;
	private SharedPreferences shared;
	private Editor editor;
	private USER user;
	protected ImageLoader  imageLoader   =  ImageLoader.getInstance();
	private Dialog msgDialog;
	private File imageFileFolder;
	/**
	 * Path of the file the camera is asked to write. It is restored in onCreate so the
	 * REQUEST_CAMERA branch can still find it after the activity is recreated.
	 */
	private String photoShootPath;
	/**
	 * Path of the crop output. It is assigned when the crop starts, and it is what is uploaded
	 * when the crop result comes back.
	 */
	private String imagePath;
	private File cropFolder;
	/**
	 * Analytics attribute map. It is replaced with a fresh map before each event is sent.
	 */
	Map<String,String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_data_set);
		// Restore the pending file paths. On a first launch both stay null until a photo flow sets
		// them.
		if (savedInstanceState != null) {
			photoShootPath = savedInstanceState.getString("photoShootPath");
			imagePath = savedInstanceState.getString("imagePath");
		}
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoShootPath", photoShootPath);
		outState.putString("imagePath", imagePath);
	}
	
	private void init(){
		// Private prefs file. Its "user" key is overwritten with the returned user JSON after a
		// successful info change.
		shared = getSharedPreferences("user_info", MODE_PRIVATE);
		editor = shared.edit();
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		title = (TextView) findViewById(R.id.top_view_title);
		back = (LinearLayout) findViewById(R.id.top_view_back);
		confirm = (TextView) findViewById(R.id.right_tv);
		portrait = (ImageView) findViewById(R.id.head_portrait);
		nickname = (EditText) findViewById(R.id.nickname);
		chooseSex = (RelativeLayout) findViewById(R.id.choose_sex);
		sex = (TextView) findViewById(R.id.sex);
		title.setText("个人资料设置");
		confirm.setText("确认");
		confirm.setVisibility(View.VISIBLE);		
		uploadModel = new UploadFileModel(this);
		uploadModel.addResponseListener(this);
		dataModel = new UserForFansModel(this);
		dataModel.addResponseListener(this);
		chooseSex.setOnClickListener(this);
		back.setOnClickListener(this);
		confirm.setOnClickListener(this);
		portrait.setOnClickListener(this);
		// Asynchronous load of the current profile. The GetMemberInfo branch of OnMessageResponse
		// fills the avatar, nickname and sex views from it.
		dataModel.getUserInfo();
		
		// Any text set after this point passes through the watcher, including the nickname loaded
		// from the server.
		nickname.addTextChangedListener(watcher);	
	}
	

	@Override
	protected void onPause() {
		super.onPause();		
		// Ends the page timing started in onResume, under the same page name, so each visible
		// period is one page view.
		MobclickAgent.onPageEnd("1063");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();		
		MobclickAgent.onPageStart("1063");
		MobclickAgent.onResume(this);
	}


	@Override
	public void onClick(View v) {
		// Dispatches on view id. Only the four views registered in init reach this method; the
		// dialog buttons have their own listeners.
		switch (v.getId()) {
		case R.id.top_view_back:
			map = new HashMap<String,String>();
			map.put("模块", "个人资料设置");
			map.put("操作名称", "个人资料设置-返回点击");
			MobclickAgent.onEvent(this,"1241",map);
			finish();
			break;
		case R.id.head_portrait:
			choosePicture();
			break;
		case R.id.choose_sex:
			chooseSex();

			break;
		case R.id.right_tv:
			confirm();
			break;

		default:
			break;
		}
	}

	private void chooseSex() {
		map = new HashMap<String,String>();
		map.put("模块", "个人资料设置");
		map.put("操作名称", "个人资料设置-性别点击");
		MobclickAgent.onEvent(this,"1245",map);
		nickname.clearFocus();
		// A bottom-anchored dialog with a transparent background. It is built anew on each tap,
		// and its views are looked up only after show.
		final Dialog dialog = new Dialog(this, R.style.progress_dialog);
		dialog.setContentView(R.layout.dialog_choose_sex);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();
		man = (TextView) dialog.findViewById(R.id.man);
		woman = (TextView) dialog.findViewById(R.id.woman);
		secrecy = (TextView) dialog.findViewById(R.id.secrecy);
		cancelChooseSex = (Button) dialog.findViewById(R.id.cancel_choose_sex);
		cancelChooseSex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map = new HashMap<String,String>();
				map.put("模块", "性别");
				map.put("操作名称", "性别-取消点击");
				MobclickAgent.onEvent(PersonalDataSetActivity.this,"1252",map);
				dialog.dismiss();
			}
		});
		man.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map = new HashMap<String,String>();
				map.put("模块", "性别");
				map.put("操作名称", "性别-男性点击");
				MobclickAgent.onEvent(PersonalDataSetActivity.this,"1250",map);
				dialog.dismiss();
				// Only the label changes here. confirm later turns the label text back into a
				// gender value.
				sex.setText("男");
			}
		});
		woman.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map = new HashMap<String,String>();
				map.put("模块", "性别");
				map.put("操作名称", "性别-女性点击");
				MobclickAgent.onEvent(PersonalDataSetActivity.this,"1251",map);
				dialog.dismiss();
				sex.setText("女");
			}
		});
		secrecy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sex.setText("保密");
			}
		});
		
	}
	
	private void confirm(){
		String name = nickname.getText().toString().trim();
		// The name is trimmed first, so a name made only of spaces is rejected as empty before the
		// special-character check runs.
		if("".equals(name)){
			ToastView toast = new ToastView(this,"请输入昵称");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			nickname.requestFocus();
		}else if(Utils.isSpecialharacter(name)){
			ToastView toast = new ToastView(this,"特殊字符不可用~");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			nickname.requestFocus();
		}else{
			// Maps the label to the protocol enum. For example, "女" gives
			// ENUM_USER_GENDER.FEMALE.value().
			String gen = sex.getText().toString();
			if("男".equals(gen)){
				gender = ENUM_USER_GENDER.MALE.value();
			}else if("女".equals(gen)){
				gender = ENUM_USER_GENDER.FEMALE.value();
			}else if("保密".equals(gen)){
				gender = ENUM_USER_GENDER.UNKNOWN.value();
			}
			map = new HashMap<String,String>();
			map.put("模块", "个人资料设置");
			map.put("操作名称", "个人资料设置-确认点击");
			MobclickAgent.onEvent(this,"1242",map);
			// The reply is handled by the ChangeMemberInfo branch, which shows either the
			// name-taken message or a success toast.
			dataModel.updateUserInfo(gender, name);
		}
		
	}
	private void toastView(String content){
		ToastView toast = new ToastView(this,content);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private void choosePicture(){
		map = new HashMap<String,String>();
		map.put("模块", "头像");
		map.put("操作名称", "头像-更换头像点击");
		MobclickAgent.onEvent(this,"1246",map);
		nickname.clearFocus();
		final Dialog dialog = new Dialog(this, R.style.progress_dialog);
		dialog.setContentView(R.layout.dialog_head_portrait);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		photoShoot = (TextView) dialog.findViewById(R.id.photo_shoot);
		gallerySelection = (TextView) dialog.findViewById(R.id.gallery_selection);
		cancelHeadProtrait = (Button) dialog.findViewById(R.id.cancel_head_protrait);
		cancelHeadProtrait.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map = new HashMap<String,String>();
				map.put("模块", "头像");
				map.put("操作名称", "头像-取消点击");
				MobclickAgent.onEvent(PersonalDataSetActivity.this,"1249",map);
				dialog.dismiss();
			}
		});
		photoShoot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				map = new HashMap<String,String>();
				map.put("模块", "头像");
				map.put("操作名称", "头像-拍摄照片点击");
				MobclickAgent.onEvent(PersonalDataSetActivity.this,"1247",map);
				// The folder is created once per activity instance, and mkdirs also creates any
				// missing parent directories.
				if (imageFileFolder == null) {
					imageFileFolder = new File(LiujialingAppConst.FILEPATH + "/img/");
					if (!imageFileFolder.exists()) {
						imageFileFolder.mkdirs();
					}
				}
				//用于保存调用相机拍照后所生成的文件
				photoShootPath = imageFileFolder + LiujialingAppConst.imageName();
				File file=new File(photoShootPath);
				//跳转到调用系统相机
				Uri imageuri = Uri.fromFile(file);
				
				Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//指定照片保存路径
				cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,imageuri);
				// The photo is meant to be written to the EXTRA_OUTPUT file rather than returned
				// inside the result intent. That is why the result branch reads the file path
				// instead of the intent data.
				cameraintent.putExtra("return-data", false); 
				startActivityForResult(cameraintent, REQUEST_CAMERA);
					
			}
		});
		gallerySelection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map = new HashMap<String,String>();
				map.put("模块", "头像");
				map.put("操作名称", "头像-从图片库中选择点击");
				MobclickAgent.onEvent(PersonalDataSetActivity.this,"1248",map);
				dialog.dismiss();
				Intent photointent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photointent, REQUEST_PHOTO);
			}
		});
	}

		@Override  
		    protected void onActivityResult(int requestCode, int resultCode,    
		            Intent data) {    
		    super.onActivityResult(requestCode, resultCode, data);    
		    if (resultCode == RESULT_OK) {    
		        switch (requestCode) {    
		        case REQUEST_CAMERA:    
		            // The exists check skips the crop when the camera wrote no file.
		            File files=new File(photoShootPath);
		            if (files.exists()) {  
		                imagePath = photoShootPath;   
		                imagePath = startPhotoZoom(Uri.fromFile(new File(imagePath))); 
		            }    
		            break;    
		        case REQUEST_PHOTO:    
		        	// The gallery result carries the picked image as a content Uri in the intent
		        	// data, and this Uri is handed straight to the crop.
		        	Uri selectedImage = data.getData();   
		            imagePath = startPhotoZoom(selectedImage); 
		            break;    
		        // imagePath already holds the crop output path, because startPhotoZoom returns it
		        // when the crop starts. The progress dialog stays open until the avatar change
		        // response or a failed upload dismisses it.
		        case REQUEST_PHOTOZOOM:    
		            MyProgressDialog pro = new MyProgressDialog(this, "正在修改");
		        	msgDialog = pro.mDialog;
		        	msgDialog.show();
		            uploadModel.closeOnFailure = msgDialog;
		            uploadModel.uploadFile(imagePath);
		            break;    
		        }    
		    }    
		}    
	/**
	 * 调用系统裁剪图片功能
	 * @param uri
	 * @return
	 */
	private String startPhotoZoom(Uri uri) { 
		// Same img folder as the camera output. The field is separate, but both resolve to the
		// same directory.
		if (cropFolder == null) {
			cropFolder = new File(LiujialingAppConst.FILEPATH + "/img/");
			if (!cropFolder.exists()) {
				cropFolder.mkdirs();
			}
		}
		// The name is fixed, so each crop overwrites the previous temp file. Only one avatar
		// change can be pending at a time.
		String fileName = "/temp.jpg";// 返回文件的名字
		String filePath = cropFolder + fileName;// 返回文件的地址
		File loadingFile = new File(filePath);
		//进入系统裁剪图片的界面
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*"); 
		intent.putExtra("crop", "true"); 
		// Equal aspect values, 400:400, ask the crop screen for a square selection.
		intent.putExtra("aspectX", 400); 
		intent.putExtra("aspectY", 400); 
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(loadingFile)); 
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, REQUEST_PHOTOZOOM);
		// Returns the output path as soon as the crop screen is launched, before any file exists.
		// The caller stores it in imagePath for the REQUEST_PHOTOZOOM branch.
		return filePath;
	}
	
	/**
	 * resetText marks the re-entrant text-change callback caused by the watcher's own setText, so
	 * that callback is skipped instead of being checked again.
	 */
	private boolean resetText;    
	private int cursorPos;    
	/**
	 * The whole field text as it was before the latest change. Writing it back undoes a rejected
	 * insertion.
	 */
	private String tmp;    
	/**
	 * Checked with matches(), so one alternative must cover the whole inserted text. For example,
	 * "abc" fits the first alternative (three or more letters, digits or CJK characters), while
	 * "a!b" fits none and is reverted.
	 */
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?" +
			"|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}" +
			"|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$|[\\*]{2}|[^.]{2}$";
    /**
     * Compiled once per activity instance and reused for every checked insertion.
     */
    private Pattern pattern=Pattern.compile(reg);
    //定义文本框监听器
	private TextWatcher watcher = new TextWatcher() {    
	    @Override    
	    public void onTextChanged(CharSequence s, int start, int before, int count) {    
	    //设置标识，避免陷入死循环    
	        if(!resetText) {   
	        	// Insertions of one character, such as ordinary typing, are never checked. Only
	        	// insertions of two or more characters at once, such as a paste or setText, reach
	        	// the pattern.
	        	if(count<2){     
	    //如果字符小于2，不作任何操作直接跳过    
	            }else {    
	    //在获取复制的字符串时只获取光标处复制的内容    
	                CharSequence input = s.subSequence(start, start+count);
	                Matcher m = pattern.matcher(input.toString());
	                if(!m.matches()){    
	    //用EditText的setText（）方法重置文本框的内容  
	    //这一步会重新触发响应函数，即该函数    
	                    resetText=true;    
	                    nickname.setText(tmp);
	                    nickname.invalidate();
	                    
	                    ToastView toast = new ToastView(PersonalDataSetActivity.this,"昵称不支持表情输入");    
						toast.setGravity(Gravity.CENTER, 0, 0); 
						toast.show();
	                }    
	    }
	    }else {    
	        	resetText = false;    //还原
	        	} 
	    }    
	  
	    

	    @Override    
	    public void beforeTextChanged(CharSequence s, int start, int count,    
	            int after) {    
	    
	            // During the reset, tmp is left alone, so it still holds the text from before the
	            // rejected insertion.
	            if(!resetText) {    
	            cursorPos = nickname.getSelectionEnd();    
	    // 这里用s.toString()而不直接用s是因为如果用s，     
	// 那么，tmp和s内部存储的字符串指向同一个地址，s改变了，tmp也就改变了，那么表示旧字符串的数组也就不存在了。 
	            tmp=s.toString();   
	        }    
	    }    
	    

	    @Override    
	    public void afterTextChanged(Editable s) {    
	    }    
	    };

	/**
	 * The checks are independent ifs, not else-ifs. Each reply runs only the branch whose URL
	 * suffix it matches.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		// The upload reply's resultObject is taken as the new avatar URL and sent in an
		// avatar-change request. Its reply lands in the UserChangeAvatarApi branch.
		if(url.endsWith("cfiles/upload/realsave?zw_s_target=appfiles&app_key=YOUR_APP_KEY")){
			if(jo != null){
				photoUrl = jo.optString("resultObject");
				dataModel.updateHeadPortrait(photoUrl);
			}
		}
		if(url.endsWith("com_cmall_membercenter_api_GetMemberInfo")){
			// This local variable hides the user field. The data comes from the model, which the
			// getUserInfo request filled.
			USER user = dataModel.user;
			PHOTO photo = user.avatar;
			if(photo != null){
				imageLoader.displayImage(photo.thumb, portrait,LiujialingApp.options_head);
			}
			if((user.nickname != null && !"".equals(user.nickname))){
				nickname.setText(user.nickname);
			}
			// Any gender value other than FEMALE or MALE is shown as "保密", which confirm maps to
			// UNKNOWN.
			if(user.gender == ENUM_USER_GENDER.FEMALE.value()){
				sex.setText("女");
			}else if(user.gender == ENUM_USER_GENDER.MALE.value()){
				sex.setText("男");
			}else{
				sex.setText("保密");
			}
		}
		if(url.endsWith("com_cmall_newscenter_api_UserChangeAvatarApi")){
			com_cmall_newscenter_api_UserChangeAvatarApiResponse response = new com_cmall_newscenter_api_UserChangeAvatarApiResponse();
			response.fromJson(jo);
			// Shows the server's new thumbnail rather than the local crop file, then closes the
			// progress dialog opened in onActivityResult.
			imageLoader.displayImage(response.user.avatar.thumb, portrait,LiujialingApp.options_head);
			msgDialog.dismiss();
		}
		if(url.endsWith("com_cmall_membercenter_api_ChangeMemberInfo")){
			com_cmall_membercenter_api_ChangeMemberInfoResponse response = new com_cmall_membercenter_api_ChangeMemberInfoResponse();
			response.fromJson(jo);
			// This one result code means the nickname is taken. Any other code is treated as
			// success and the returned user is cached.
			if(response.resultCode == 969905924L){
				toastView("此昵称已被占用");
				
			}else{
				toastView("资料修改成功");
				// Replaces the cached user JSON. commit writes it synchronously before the method
				// returns.
				editor.putString("user", response.user.toJson().toString());
				editor.commit();
			}
		}
	}

}
