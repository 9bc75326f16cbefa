package com.braneza.liujialing.Model;

import android.app.Dialog;
import android.content.Context;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.braneza.liujialing.Protocol.ENUM_ERROR_CODE;
import com.external.androidquery.callback.AjaxStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a picture to the file server (the server address + UPLOAD, sent as multipart/form-data).
 * On success the listeners get the reply with the full url; its "resultObject" is the stored
 * file's URL.
 */
public class UploadFileModel extends BaseModel
{
	/** The upload's path after the server address; the screens match replies by this suffix. */
	public static final String UPLOAD = "cfiles/upload/realsave?zw_s_target=appfiles&app_key=YOUR_APP_KEY";

	/** A dialog that the caller shows until a later reply; closed here when the upload fails. */
	public Dialog closeOnFailure;

	public UploadFileModel(Context context)
	{
		super(context);
	}

	public void uploadFile(String path)
	{
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					UploadFileModel.this.callback(this, url, jo, status);
					if ((jo == null || jo.optLong("resultCode") != ENUM_ERROR_CODE.OK.value()) && closeOnFailure != null)
					{
						closeOnFailure.dismiss();
					}
					if (jo != null)
					{
						if (jo.optLong("resultCode") == ENUM_ERROR_CODE.OK.value())
						{
							OnMessageResponse(url, jo, status);
						}
						else
						{
							UploadFileModel.this.callback(url, jo.optLong("resultCode"), jo.optString("resultMessage"));
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(path));
		cb.url(UPLOAD).type(JSONObject.class).params(params);
		ajax(cb);
	}
}
