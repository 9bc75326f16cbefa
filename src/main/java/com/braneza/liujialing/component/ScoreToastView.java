package com.braneza.liujialing.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.liujialing.R;

/**
 * A toast for points won: a title and the points line under it.
 */
public class ScoreToastView extends Toast
{
	public ScoreToastView(Context context, String title, String score)
	{
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.score_toast, null);
		((TextView) view.findViewById(R.id.score_toast_title)).setText(title);
		((TextView) view.findViewById(R.id.score_toast_text)).setText(score);
		setView(view);
		setDuration(Toast.LENGTH_SHORT);
	}
}
