package com.braneza.liujialing.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ZalteZa.model.BusinessResponse;
import com.braneza.liujialing.Model.FengcaiModel;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.R;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web column's page: the column's introduction page in a web view. The last address known is
 * shown at once; the model tells only when the server gives a new one.
 */
public class MienIntroduce extends LinearLayout implements BusinessResponse
{
	private WebView webView;
	private FengcaiModel fengcaiModel;

	public MienIntroduce(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		webView = (WebView) findViewById(R.id.mien_introduce_web);
		webView.setWebViewClient(new WebViewClient());
	}

	public void bindData(COLUMN column)
	{
		if (fengcaiModel == null)
		{
			fengcaiModel = new FengcaiModel(getContext());
			fengcaiModel.addResponseListener(this);
		}
		String cached = getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("columen_detail_url", "");
		if (cached.length() > 0)
		{
			webView.loadUrl(cached);
		}
		fengcaiModel.getColumnDetailUrl(column.id);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		webView.loadUrl(fengcaiModel.column_detail_url);
	}
}
