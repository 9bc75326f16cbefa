package com.ZalteZa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A feed's picture, cropped to fill its square.
 */
public class FeedHeaderImageView extends ImageView
{
	public FeedHeaderImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
