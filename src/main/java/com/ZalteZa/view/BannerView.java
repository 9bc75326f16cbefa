package com.ZalteZa.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ZalteZa.adapter.BannerAdapter;
import com.braneza.liujialing.Protocol.BANNER;

import java.util.ArrayList;

/**
 * The banner pager at the top of a list: one page per banner, half as high as it is wide.
 */
public class BannerView extends FrameLayout
{
	private ViewPager pager;

	public BannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void bindData(ArrayList<BANNER> banners)
	{
		pager.setAdapter(new BannerAdapter(getContext(), banners));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY));
	}
}
