/*
 * Checks that a column banner on the home feed opens BrandStoryActivity on its columns, and that
 * swiping the pager switches both the feed shown and the highlighted column. The banner is reached
 * by drawing the home list's second row and instantiating a page of its ViewPager. firstTitle
 * reads the first feed of the current page from the activity's tabViewPager and pagerListView.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BrandStoryActivityTest extends AppTest {
    @Test
    public void aColumnBannerOpensTheBrandStoryWithItsColumnsFeeds() throws Exception {
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        ListView home = main.findViewById(R.id.index_feed_list);
        // More than nine entries means the home reply has been drawn into the list, banner row
        // included.
        Wait.until(() -> home.getAdapter() != null && home.getAdapter().getCount() > 9);
        // Adapter position 1 is the banner row; its first child is the banner ViewPager.
        ViewPager banners = (ViewPager) ((ViewGroup) home.getAdapter().getView(1, null, home)).getChildAt(0);
        ((View) banners.getAdapter().instantiateItem(banners, 1)).findViewById(R.id.news_banner_image).performClick(); // a COLUMN banner

        BrandStoryActivity story = Robolectric.buildActivity(BrandStoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup strip = story.findViewById(R.id.column_list);
        // Waits both for the two column tabs and for the first page's feeds, since they may arrive
        // separately.
        Wait.until(() -> strip.getChildCount() == 2 && firstTitle(story) != null);
        assertEquals(2, strip.getChildCount());
        assertEquals("嘉玲的护肤心得", firstTitle(story)); // 品牌故事, newest first
        story.tabViewPager.setCurrentItem(1); // a swipe to 新闻
        Wait.until(() -> "公益活动回顾".equals(firstTitle(story)));
        assertEquals("公益活动回顾", firstTitle(story));
        // The column strip follows the pager: the second column becomes selected once page 1 is
        // current.
        assertTrue(strip.getChildAt(1).isSelected());
    }

    /** The first feed of the page shown. */
    private static String firstTitle(BrandStoryActivity story) {
        ListView list = story.pagerListView.get(story.tabViewPager.getCurrentItem()).findViewById(R.id.feed_list);
        // Returns null while the list holds two or fewer entries, so the waits above keep polling
        // until feeds arrive; otherwise it reads the item just past the headers.
        return list.getAdapter().getCount() > 2 ? ((FEED) list.getItemAtPosition(list.getHeaderViewsCount())).title : null;
    }
}
