package com.braneza.liujialing.component;

import android.content.Context;
import android.widget.ImageView;

import com.ZalteZa.Utils.ImageUtil;
import com.ZalteZa.model.BusinessResponse;
import com.braneza.liujialing.Model.UploadFileModel;
import com.braneza.liujialing.Protocol.PHOTO;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picked picture in a post: it shows the file and uploads it at once. When the upload is
 * answered, photoUrl and uploadPhoto hold the stored picture's URL; until then uploadPhoto is null.
 */
public class UploadImageView extends ImageView implements BusinessResponse
{
	public String filePath;
	public String photoUrl;
	public PHOTO uploadPhoto;
	private UploadFileModel uploadFileModel;

	public UploadImageView(Context context)
	{
		super(context);
		uploadFileModel = new UploadFileModel(context);
		uploadFileModel.addResponseListener(this);
	}

	public void setImageWithFilePath(String path)
	{
		filePath = path;
		// Every grid shows four pictures a row, so a quarter of the screen width is enough.
		int reqWidth = getResources().getDisplayMetrics().widthPixels / 4;
		setImageBitmap(ImageUtil.decodeSampled(path, reqWidth, reqWidth));
		uploadFileModel.uploadFile(path);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		photoUrl = jo.optString("resultObject");
		uploadPhoto = new PHOTO();
		uploadPhoto.thumb = photoUrl;
		uploadPhoto.large = photoUrl;
	}
}
