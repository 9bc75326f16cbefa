package com.ZalteZa.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.ZalteZa.view.MyProgressDialog;
import com.ZalteZa.view.ToastView;
import com.braneza.liujialing.LiujialingAppConst;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the API models: sends a BeeCallback's request to the server address (or to MockServer
 * when the mock setting is on), and hands successful replies to the added listeners.
 */
public class BaseModel implements BusinessResponse
{
	protected Context mContext;
	protected SharedPreferences shared;
	protected SharedPreferences.Editor editor;
	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();
	private MyProgressDialog progressDialog;

	public BaseModel(Context context)
	{
		mContext = context;
		shared = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void addResponseListener(BusinessResponse listener)
	{
		if (!businessResponseArrayList.contains(listener))
		{
			businessResponseArrayList.add(listener);
		}
	}

	/** Success path: every listener gets the reply. */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList))
		{
			listener.OnMessageResponse(url, jo, status);
		}
	}

	/** Runs first for every reply: the progress dialog goes, and a request that got no reply is told. */
	public void callback(BeeCallback<?> cb, String url, JSONObject jo, AjaxStatus status)
	{
		if (progressDialog != null)
		{
			progressDialog.mDialog.dismiss();
			progressDialog = null;
		}
		if (jo == null)
		{
			showToast("网络连接失败");
		}
	}

	/** Error path: a reply whose result code is not OK; its message is shown. */
	public void callback(String url, long code, String message)
	{
		showToast(message);
	}

	private void showToast(String text)
	{
		ToastView toast = new ToastView(mContext, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void ajax(BeeCallback<JSONObject> cb)
	{
		if (LiujialingAppConst.MOCK_SERVER)
		{
			MockServer.ajax(cb);
		}
		else
		{
			cb.url(LiujialingAppConst.SERVER_ADDRESS + cb.getUrl());
			cb.async();
		}
	}

	public void ajaxProgress(BeeCallback<JSONObject> cb)
	{
		showProgress("请稍后...", true);
		ajax(cb);
	}

	public void ajaxProgressNoAnima(BeeCallback<JSONObject> cb, String msg)
	{
		showProgress(msg, false);
		ajax(cb);
	}

	private void showProgress(String msg, boolean animated)
	{
		if (mContext instanceof Activity && progressDialog == null)
		{
			progressDialog = new MyProgressDialog(mContext, msg);
			progressDialog.setAnimated(animated);
			progressDialog.mDialog.show();
		}
	}
}
