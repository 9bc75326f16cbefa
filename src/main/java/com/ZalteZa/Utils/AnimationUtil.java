/*
 * Starts a 300 ms alpha animation on a view, fading it in from transparent to opaque or out the
 * other way; both public methods share one helper.
 */
package com.ZalteZa.Utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a floating button in and out.
 */
public class AnimationUtil
{
	public static void showAlphaAnimation(View view)
	{
		fade(view, 0f, 1f);
	}

	public static void backAlphaAnimation(View view)
	{
		fade(view, 1f, 0f);
	}

	private static void fade(View view, float from, float to)
	{
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(300);
		view.startAnimation(animation);
	}
}
