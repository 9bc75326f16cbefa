package com.braneza.liujialing.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a track, rose when on and grey when off, with its knob at that end. A tap
 * toggles it.
 */
public class UISwitchButton extends CompoundButton
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public UISwitchButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (52 * density), (int) (30 * density));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float h = getHeight();
		paint.setColor(isChecked() ? 0xFFE04060 : 0xFFCCCCCC);
		canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(isChecked() ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}
}
