package com.braneza.liujialing.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braneza.liujialing.R;

/**
 * The app's confirm dialog: a message, a positive and a negative button. Until the caller sets
 * its own, either button just closes the dialog.
 */
public class LiuDialog
{
	public TextView positive;
	public TextView negative;
	private Dialog mDialog;

	public LiuDialog(Context context, String message)
	{
		mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(R.layout.liu_dialog);
		((TextView) mDialog.findViewById(R.id.liu_dialog_message)).setText(message);
		positive = (TextView) mDialog.findViewById(R.id.liu_dialog_positive);
		negative = (TextView) mDialog.findViewById(R.id.liu_dialog_negative);
		View.OnClickListener close = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		};
		positive.setOnClickListener(close);
		negative.setOnClickListener(close);
	}

	public void show()
	{
		mDialog.show();
	}

	public void dismiss()
	{
		mDialog.dismiss();
	}
}
