/*
 * Runs a mobile payment for an order string passed in the launching intent and reports the outcome
 * to the caller. onCreate stores the order from the ALIPAY_SIGN extra, registers a package-install
 * receiver and calls performPay, which starts MobileSecurePayer only when the secure-pay service
 * is detected. The payer posts its raw result to mHandler with code 1, where resultStatus is cut
 * out and mapped to a pay_result extra before finishing.
 */
package com.braneza.liujialing.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.external.alipay.BaseHelper;
import com.external.alipay.MobileSecurePayHelper;
import com.external.alipay.MobileSecurePayer;
import com.braneza.liujialing.R;

public class AlixPayActivity extends Activity {

	private static String TAG = "AppDemo";
	
	/**
	 * Intent extra key for the complete signed order string, which performPay hands to the payer
	 * unchanged.
	 */
	public static String ALIPAY_SIGN = "alipaySign";
	
	private String alipaySign = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		alipaySign = getIntent().getStringExtra(ALIPAY_SIGN);
		
		// Package-added broadcasts carry the package as a data URI, so without the package scheme
		// the filter would match nothing; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);  
        filter.addDataScheme("package");
        registerReceiver(mPackageInstallationListener, filter);
        
        performPay();
	}

	// 支付宝安全支付服务安装完成后重新发起支付
	private BroadcastReceiver mPackageInstallationListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string keeps its scheme prefix, which is why the comparison starts with
			// package:.
			String pkgName = intent.getDataString();
			if (TextUtils.equals(pkgName, "package:com.alipay.android.app"))
			{
				performPay();
			}
		}
	};
	String getSignType() {
		String getSignType = "sign_type=" + "\"RSA\"";
		return getSignType;
	}
	

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String ret = (String) msg.obj;
				// Code 1 matches the value passed to msp.pay in performPay.
				switch (msg.what) {
				case 1: {
					getBaseContext().getResources();

					BaseHelper.log(TAG, ret);

					try {
						// 从返回串中截取 resultStatus 的值，9000 为支付成功
						String tradeStatus = "resultStatus={";
						// For ret = resultStatus={9000};memo={...} the start is 0 + 14 = 14 and
						// the end is 18, so the substring is 9000; without the end marker indexOf
						// gives -1, substring throws and the catch shows the raw result in a
						// dialog instead.
						int imemoStart = ret.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = ret.indexOf("};memo=");

						String resultStatus = ret.substring(imemoStart, imemoEnd);

						if (resultStatus.equals("9000")) {
							Intent data = new Intent();
							data.putExtra("pay_result", "success");
							// Both outcomes return RESULT_OK, so callers must read pay_result to
							// tell success from failure.
							setResult(RESULT_OK, data);
							finish();
						} else {
							Intent data = new Intent();
							data.putExtra("pay_result", "fail");
							setResult(RESULT_OK, data);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						BaseHelper.showDialog(AlixPayActivity.this,
								getResources().getString(R.string.prompt), ret,
								R.drawable.infoicon);
					}
				}
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	protected void performPay() {
		// 这儿只做mobile_sp的检查
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
		// With the service absent nothing starts here; the install receiver calls this again
		// later.
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (isMobile_spExist) {

			try {
				String info = alipaySign;
				MobileSecurePayer msp = new MobileSecurePayer();
				msp.pay(info, mHandler, 1, this);
			} catch (Exception ex) {
				Toast.makeText(AlixPayActivity.this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(mPackageInstallationListener);
		
		Log.v(TAG, "onDestroy");
	}

	
	
	
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		/**
		 * Cancelling the dialog is handled as a back key press on the given activity, with a null
		 * event.
		 */
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	
	
	@Override
	public void startActivity(Intent intent) {
	   super.startActivity(intent);
	   overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);    
	}
	
	
	@Override
    public void startActivityForResult(Intent intent, int requestCode) {
	   super.startActivityForResult(intent, requestCode);
	   overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
	}
}
