/*
 * Supplies the ViewPager pages for a list of COLUMN items, choosing the page view from the
 * column's type: a feed list, a photo album, a web introduction or a schedule. instantiateItem
 * inflates the matching layout, binds the column to it, adds it to the container and returns the
 * view itself as the page key. destroyItem removes that same view, which isViewFromObject matches
 * by identity.
 */
package com.braneza.liujialing.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.ENUM_COLUMN_TYPE;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.FeedListView;
import com.braneza.liujialing.component.MienIntroduce;
import com.braneza.liujialing.component.MienPhotos;
import com.braneza.liujialing.component.MienTrip;

import java.util.List;

public class LingMienPageAdapter extends PagerAdapter {

    private List<COLUMN> list;

    private LayoutInflater mInflater;
    private Context mContext;
    
    public LingMienPageAdapter(Context context, List<COLUMN> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.list = list;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view, so removing it from the container
        // is all that teardown takes.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stays null when the column's type matches none of the four branches; then nothing is
        // added and null is returned.
        LinearLayout view = null;
        COLUMN column = list.get(position);
        // Types are compared with the numeric value of each ENUM_COLUMN_TYPE constant, so the
        // column's type must carry those exact values.
        if(column.type == ENUM_COLUMN_TYPE.FEED.value())
        {
            FeedListView feedListView = (FeedListView)mInflater.inflate(R.layout.feed_list_layout, null);
            view = feedListView;
            feedListView.bindData(column);
            // Each page is added at index 0, so the order of children in the container does not
            // follow page positions; the pager finds pages through isViewFromObject instead.
            container.addView(view, 0);
        }
        else if(column.type == ENUM_COLUMN_TYPE.ALBUM.value())
        {
            MienPhotos photosPage =  (MienPhotos) mInflater.inflate(R.layout.mien_photos, null);
            photosPage.bindData(column);
            container.addView(photosPage, 0);  
            view = photosPage;
        }
        else if(column.type == ENUM_COLUMN_TYPE.WEB.value())
        {
            MienIntroduce introducePage = (MienIntroduce) mInflater.inflate(R.layout.mien_introduce, null);
            introducePage.bindData(column);
            container.addView(introducePage, 0);  
            view = introducePage;
        }
        else if(column.type == ENUM_COLUMN_TYPE.SCHEDULE.value())
        {
            MienTrip tripPage =  (MienTrip) mInflater.inflate(R.layout.mien_trip, null);
            tripPage.bindData(column);
            container.addView(tripPage, 0);  
            view = tripPage;
        }
        // The same view that was added is returned, which lets destroyItem and isViewFromObject
        // work on it directly.
        return view;
    }
}
