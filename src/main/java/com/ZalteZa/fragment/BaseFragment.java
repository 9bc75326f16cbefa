/*
 * Fragment base that receives model responses through OnMessageResponse and ignores them unless a
 * subclass overrides the method.
 */
package com.ZalteZa.fragment;

import android.support.v4.app.Fragment;

import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements BusinessResponse 
{

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
	}

}
