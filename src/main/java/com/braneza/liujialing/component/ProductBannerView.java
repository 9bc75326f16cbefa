/*
 * Image banner for a product: a ViewPager of photos whose height is set to two thirds of the
 * screen width, a dot indicator, and a cursor bar that slides under the current page. bindData
 * stores the photo list and reruns init. init looks up the child views only the first time, but it
 * installs a new adapter and page listener on each call. bindData then sizes the cursor for the
 * list. The page listener keeps currIndex and the cursor position in step with the selected page.
 */
package com.braneza.liujialing.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.external.viewpagerindicator.CirclePageIndicator;
import com.braneza.liujialing.Adapter.ProductBannerAdapter;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.R;

import java.util.ArrayList;

public class ProductBannerView extends LinearLayout {
    private Context mContext;
    private ImageView cursor;
    private ViewPager viewPager;
    private CirclePageIndicator bannerIndicator;
    private FrameLayout fl_indicator;
    /**
     * Screen width divided by the photo count, set in InitImageView. It stays zero until a
     * non-empty list is bound.
     */
    private int cursorWidth;
    private int currIndex = 0;
    private ArrayList<PHOTO> list = new ArrayList<PHOTO>();
    public ProductBannerView(Context context)
    {
        super(context);
        mContext = context;
    }
    public ProductBannerView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        mContext = context;
    }
    @TargetApi(11)
    public ProductBannerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs, defStyle);
        mContext = context;
    }
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        init();
    }
    private void init()
    {
        // The height is fixed once. For example, a screen 1080 pixels wide gives a pager 720
        // pixels tall.
        if (viewPager == null)
        {
            viewPager = (ViewPager) findViewById(R.id.news_banner_pager);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            params.height = dm.widthPixels * 2 / 3;
            viewPager.setLayoutParams(params);
        }
        if (cursor == null)
        {
            cursor = (ImageView) findViewById(R.id.news_banner_cursor);
        }
        if(bannerIndicator == null) {
            bannerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        }
        if(fl_indicator == null){
            fl_indicator = (FrameLayout)findViewById(R.id.fl_indicator);
        }

        viewPager.setAdapter(new ProductBannerAdapter(mContext,list));
        // A single photo hides the indicator with INVISIBLE, which keeps its space. Any other
        // count, including zero, shows the indicator and binds it to the pager at page 0.
        if(list.size() == 1){
            fl_indicator.setVisibility(INVISIBLE);
        } else {
            fl_indicator.setVisibility(VISIBLE);
            bannerIndicator.setViewPager(viewPager, 0);
            bannerIndicator.requestLayout();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Folds an index past the end back into range; for example, page 4 with 3 photos
                // becomes 1.
                if (arg0 >= list.size()){
                    int temp = arg0 % list.size();
                    arg0 = temp;
                }
                Animation animation = null;
                // The cursor slides from the neighbouring slot into the new one. With a 360-pixel
                // cursor, moving back to page 1 animates from 720 to 360, and moving forward to
                // page 1 animates from 0 to 360.
                if (currIndex > arg0)
                {
                    animation = new TranslateAnimation(cursorWidth * (arg0+1), cursorWidth * arg0,
                            0, 0);
                } else
                {
                    animation = new TranslateAnimation(cursorWidth * (arg0-1), cursorWidth * arg0,
                            0, 0);
                }
                // Fill-after keeps the cursor drawn at its end position, because the animation
                // does not move the view's layout.
                animation.setFillAfter(true);
                animation.setDuration(200);
                cursor.startAnimation(animation);
                currIndex = arg0;
                bannerIndicator.setCurrentItem(arg0);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    private void InitImageView()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Called only with a non-empty list. Three photos on a 1080-pixel screen give a 360-pixel
        // cursor.
        cursorWidth = dm.widthPixels / list.size();
        ViewGroup.LayoutParams para;
        para = cursor.getLayoutParams();
        para.width = cursorWidth;
        cursor.setLayoutParams(para);

        // A zero-length animation with no offset and fill-after puts the cursor back in the first
        // slot, matching currIndex 0.
        Animation animation = new TranslateAnimation(0, 0, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(0);
        cursor.startAnimation(animation);

        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        currIndex = 0;
    }

    public void bindData(ArrayList<PHOTO> list)
    {
        this.list = list;
        init();
        if (!list.isEmpty())
        {
            InitImageView();
        }
    }
}
