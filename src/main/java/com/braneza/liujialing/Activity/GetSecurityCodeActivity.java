/*
 * Looks up a product's security code on the server and shows whether it is genuine. onCreate reads
 * the code from the intent, registers as listener on a SecurityCodeModel and requests the lookup
 * with the device id, so the screen has no user action of its own except back. OnMessageResponse
 * parses the reply into a com_cmall_newscenter_api_GetSecurityCodeApiResponse and shows either the
 * failure layout or the filled-in result layout.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.Model.SecurityCodeModel;
import com.braneza.liujialing.Protocol.ENUM_TEST_RESULTS;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_GetSecurityCodeApiResponse;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSecurityCodeActivity extends BaseActivity implements BusinessResponse{
    
    private SecurityCodeModel securityCodeModel;
    private String secuityCode;
    private TextView title;
    private TextView is_true;
    private TextView queries;
    private TextView channel_name;
    private ImageView channel_ico;
    private LinearLayout top_view_back;
    private TextView top_view_title;
    private LinearLayout wrong_lay_out;
    private LinearLayout true_lay_out;
	/**
	 * Intent extra key: callers must put the code under it, or secuityCode is null when the lookup
	 * is sent.
	 */
	public static final String SECUITY_CODE = "secuity_code";
	/**
	 * ImageLoader.getInstance returns the library's shared loader, used here to load the channel
	 * icon into channel_ico.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_code);
        top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        
        top_view_title.setText("鉴定结果");
        top_view_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        title = (TextView)findViewById(R.id.result_title);
        is_true = (TextView) findViewById(R.id.is_true);
        queries = (TextView) findViewById(R.id.queries);
        channel_name = (TextView) findViewById(R.id.channel_name);
        channel_ico = (ImageView) findViewById(R.id.channel_ico);
        secuityCode = getIntent().getStringExtra(SECUITY_CODE);
        securityCodeModel = new SecurityCodeModel(this);

        wrong_lay_out = (LinearLayout) findViewById(R.id.wrong_lay_out);

        true_lay_out = (LinearLayout) findViewById(R.id.true_lay_out);
        // The listener is registered before getSecurityCode is called, so the reply to this
        // request can be delivered here.
        securityCodeModel .addResponseListener(this);
        // The device id travels with the code in the same request.
        String deciceId= LiujialingApp.getDeviceId(getApplicationContext());
        securityCodeModel.getSecurityCode(secuityCode,deciceId);
    }
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    	if (url.endsWith("com_cmall_newscenter_api_GetSecurityCodeApi")) {	
    		com_cmall_newscenter_api_GetSecurityCodeApiResponse getSecurityCodeApiResponse = new com_cmall_newscenter_api_GetSecurityCodeApiResponse();
    	    // fromJson fills the response fields from the raw reply before any of them is read.
    	    getSecurityCodeApiResponse.fromJson(jo);
    	    // Only LEGAL fills the result layout; NOT_EXIST, OTHER_REASONS or a reply without
    	    // testResult show the failure layout. Only one of the two layouts is visible at a time.
    	    if (getSecurityCodeApiResponse.testResult!=ENUM_TEST_RESULTS.LEGAL.value()) {
				wrong_lay_out.setVisibility(View.VISIBLE);
				true_lay_out.setVisibility(View.GONE);
			}else {
				wrong_lay_out.setVisibility(View.GONE);
				true_lay_out.setVisibility(View.VISIBLE);
				title.setText(getSecurityCodeApiResponse.secrityProduct);
				// is_true gets a fixed "是" because this branch is reached only for LEGAL.
				is_true.setText("是");
				// The count gets a unit suffix: queries 3 shows as "3次".
				queries.setText(getSecurityCodeApiResponse.queries+"次");   
				// The icon URL and the channel name both come from the nested channel object;
				// LiujialingApp.options supplies the display options.
				imageLoader.displayImage(getSecurityCodeApiResponse.channel.icon, channel_ico,LiujialingApp.options);
				channel_name.setText(getSecurityCodeApiResponse.channel.chnanel);
			}
    	}
    }
}
