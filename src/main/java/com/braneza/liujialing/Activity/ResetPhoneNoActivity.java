/*
 * Lets the user type a new phone number and a verification code, and checks each entry with
 * centered toast messages. UserModel is created in init and sends server replies back through
 * OnMessageResponse, which reacts to two endpoint suffixes. A message-send reply shows a sent
 * notice and starts a 60-second TimeCount that locks the get-code button; a change-mobile reply
 * shows a success toast. The time field is shared by that callback and onDestroy, which cancels
 * any running countdown.
 */
package com.braneza.liujialing.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPhoneNoActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private LinearLayout back;
	private TextView title;
	private EditText bindingPhoneNo;
	private Button getVerificationCode;
	private EditText inputVerificationCode;
	private Button confirmVerificationSubmit;
	private TextView senSuccessMessage;
	private ImageButton emptyPhoneNo;
	
	/**
	 * Holds the running countdown; it is replaced on each send reply and cancelled in onDestroy.
	 */
	private TimeCount time;
	private String phoneNo;
	private String verificationCode;
	private UserModel userModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_phone_no);
		title = (TextView) findViewById(R.id.top_view_title);
		title.setText("重设手机号");
		back = (LinearLayout) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// init must run after setContentView, since each findViewById in it looks up views from
		// the reset_phone_no layout.
		init();
	}
	
	@Override
	protected void onDestroy() {
		if(time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	private void init() {
		userModel = new UserModel(this);
		// Registering this activity as listener is what routes UserModel replies into
		// OnMessageResponse.
		userModel.addResponseListener(this);
		bindingPhoneNo = (EditText) findViewById(R.id.binding_phone_no);
		getVerificationCode = (Button) findViewById(R.id.get_verification_code);
		inputVerificationCode = (EditText) findViewById(R.id.input_verification_code);
		confirmVerificationSubmit = (Button) findViewById(R.id.confirm_verification_submit);
		senSuccessMessage = (TextView) findViewById(R.id.send_success_message);
		emptyPhoneNo = (ImageButton) findViewById(R.id.empty_phone_no);
		
		getVerificationCode.setOnClickListener(this);
		confirmVerificationSubmit.setOnClickListener(this);
		bindingPhoneNo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear button only while the phone field holds at least one character,
				// and hides it again once the text is deleted.
				if(s.length() > 0) {
					emptyPhoneNo.setVisibility(View.VISIBLE);
				}else {
					emptyPhoneNo.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		emptyPhoneNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setText fires the text watcher with empty text, which already hides the button;
				// the next line hides it directly as well.
				bindingPhoneNo.setText("");
				emptyPhoneNo.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Endpoints are matched by URL suffix, so one callback serves every UserModel request.
		if(url.endsWith("com_cmall_systemcenter_api_MsgSend")) {
			senSuccessMessage.setText("短信验证码已经发送至您的手机" + bindingPhoneNo.getText().toString());
			senSuccessMessage.setVisibility(View.VISIBLE);
			// Cancelling the old timer first keeps a second send reply from leaving two countdowns
			// writing to the same button.
			if(time != null) {
				time.cancel();
			}
			time = new TimeCount(60000, 1000);
			time.start();
		}
		if(url.endsWith("com_cmall_newscenter_api_UserChangeMobileApi")) {
			toast("绑定成功，页面跳转个人中心重新登录");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.get_verification_code :
				verificationCode();
				break;
			case R.id.confirm_verification_submit :
				confirmVerificationSubmit();
				break;
		}
		
	}

	private void verificationCode() {
		// Only length is checked: after trimming, anything under 11 characters, including an empty
		// field, gets the error toast, so a 10-character entry fails while 11 or more pass with no
		// message.
		phoneNo = bindingPhoneNo.getText().toString().trim();
		if(phoneNo == null || "".equals(phoneNo) || phoneNo.length() < 11) {
			toast("请输入正确的手机号");
		}
	}
	
	private void confirmVerificationSubmit() {
		verificationCode = inputVerificationCode.getText().toString().trim();
		phoneNo = bindingPhoneNo.getText().toString().trim();
		// Checks run in the order phone, then code, and stop at the first failure, so one tap
		// shows at most one toast; for example, a valid phone with a 3-character code reaches the
		// last branch and shows the wrong-code message.
		if(phoneNo == null || "".equals(phoneNo) || phoneNo.length() < 11) {
			toast("请输入正确的手机号");
		}else {
			if(verificationCode == null || "".equals(verificationCode)) {
				toast("请输入您的验证码");
			}else {
				if(verificationCode.length() < 4) {
					toast("您输入的验证码有误，请重新输入");
				}
			}
		}
	}
	
	private void toast(String content) {
		ToastView toast = new ToastView(this, content);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/*定义一个倒计时的内部类*/
	class TimeCount extends CountDownTimer {     
	    /**
	     * millisInFuture is the total run time and countDownInterval the gap between onTick calls,
	     * both in milliseconds.
	     */
	    public TimeCount(long millisInFuture, long countDownInterval) {     
	        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔     
	    }     
	    
	    @Override     
	    public void onFinish() {//计时完毕时触发     
	    	// When time runs out, the button shows the retry label and accepts taps again.
	    	getVerificationCode.setText("重新获取");     
	    	getVerificationCode.setClickable(true);     
	    }     
	    
	    @Override     
	    public void onTick(long millisUntilFinished){//计时过程显示     
	    	// Integer division gives whole seconds left, so 42500 ms shows 42s; the button is set
	    	// unclickable on every tick.
	    	getVerificationCode.setClickable(false);
	    	getVerificationCode.setText("获取验证码   (" + millisUntilFinished / 1000 + "s)");     
	    }  
	}
	
}
