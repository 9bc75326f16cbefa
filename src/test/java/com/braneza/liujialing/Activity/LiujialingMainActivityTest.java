package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.Fragment.LingBrandFragment;
import com.braneza.liujialing.Fragment.LingCommunityFragment;
import com.braneza.liujialing.Fragment.LingMienFragment;
import com.braneza.liujialing.Fragment.LingShareFragment;
import com.braneza.liujialing.LiujialingAppConst;
import com.braneza.liujialing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiujialingMainActivityTest {
    @Before
    public void startServer() throws Exception {
        LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:" + ApiServer.start(0) + "/";
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void startsOnTheHomeFeedAndSwitchesTabs() throws Exception {
        LiujialingMainActivity activity = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        ListView feeds = activity.findViewById(R.id.index_feed_list);
        long deadline = System.currentTimeMillis() + 10000;
        while (rows(feeds) < 9 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(9, rows(feeds)); // the nine feeds of the stand-in's data file
        assertEquals("首页", ((TextView) activity.findViewById(R.id.top_view_title)).getText().toString());

        int[] tabs = {R.id.mien_tab, R.id.share_tab, R.id.brand_tab, R.id.community_tab};
        int[] labels = {R.id.mien_tab_tv, R.id.share_tab_tv, R.id.brand_tab_tv, R.id.community_tab_tv};
        Class<?>[] pages = {LingMienFragment.class, LingShareFragment.class, LingBrandFragment.class, LingCommunityFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            assertEquals(Color.WHITE, ((TextView) activity.findViewById(labels[i])).getCurrentTextColor());
            assertEquals(Color.parseColor("#8A8A8A"), ((TextView) activity.findViewById(R.id.index_tab_tv)).getCurrentTextColor());
        }
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
