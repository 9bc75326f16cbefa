package com.braneza.liujialing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ZalteZa.activity.BaseActivity;
import com.braneza.liujialing.R;

/**
 * Stand-in for the camera's barcode scanner (a device, not rebuilt): the product's security code
 * is typed in instead of scanned, then checked on GetSecurityCodeActivity.
 */
public class CaptureActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		final EditText code = (EditText) findViewById(R.id.capture_code);
		findViewById(R.id.capture_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CaptureActivity.this, GetSecurityCodeActivity.class);
				intent.putExtra(GetSecurityCodeActivity.SECUITY_CODE, code.getText().toString().trim());
				startActivity(intent);
				finish();
			}
		});
	}
}
