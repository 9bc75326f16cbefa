package com.braneza.liujialing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.Activity.LiujialingMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start: the API server stand-in, then the app from its launcher inside Robolectric
 * (its host here), printing the texts that the first screen shows (and how many pictures a pager holds). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class StartApp {
    @Test
    public void start() throws Exception {
        LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:" + ApiServer.start(0) + "/";
        LiujialingMainActivity activity = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        ListView feeds = activity.findViewById(R.id.index_feed_list);
        Wait.until(() -> feeds.getAdapter() != null && feeds.getAdapter().getCount() > feeds.getHeaderViewsCount() + feeds.getFooterViewsCount()
                && ((ViewPager) ((ViewGroup) feeds.getChildAt(1)).getChildAt(0)).getAdapter() != null); // the feeds and the banners
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        ApiServer.stop();
        ImageLoader.getInstance().destroy();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println("[" + ((ViewPager) view).getAdapter().getCount() + " pictures]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
