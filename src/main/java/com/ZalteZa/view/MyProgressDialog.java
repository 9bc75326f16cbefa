package com.ZalteZa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braneza.liujialing.R;

/**
 * A small dialog with a spinner and a message, shown while a request is on its way.
 */
public class MyProgressDialog
{
	public Dialog mDialog;

	public MyProgressDialog(Context context, String message)
	{
		mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(R.layout.progress_dialog);
		mDialog.setCancelable(false);
		((TextView) mDialog.findViewById(R.id.progress_message)).setText(message);
	}

	/** Without animation only the message shows. */
	public void setAnimated(boolean animated)
	{
		mDialog.findViewById(R.id.progress_bar).setVisibility(animated ? View.VISIBLE : View.GONE);
	}
}
