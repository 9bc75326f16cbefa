package com.ZalteZa.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener of a model: gets each successful reply, by the url it was sent to.
 */
public interface BusinessResponse
{
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
