/*
 * Clips each draw of a center-cropped ImageView to a circle centred in the view, with a diameter
 * equal to its smaller side.
 */
package com.ZalteZa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture (an avatar) drawn in a circle.
 */
public class RoundedWebImageView extends ImageView
{
	private final Path clip = new Path();

	public RoundedWebImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The path is reused but reset on each draw, so a size change gives a new circle; for
		// example, 100x60 gives radius 30 at (50,30).
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
