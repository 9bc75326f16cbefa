/*
 * Tests the main screen: the home list on start, switching between tabs, paging and refresh of the
 * home list, and login prompts shown to a user who is not logged in. startOnHomeFeed builds the
 * activity and waits for a given number of feed rows. One test restarts ApiServer on a data file
 * with more feeds, pointed to by the "apiserver.data" property, and tearDown clears that property
 * afterwards.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Fragment.LingBrandFragment;
import com.braneza.liujialing.Fragment.LingCommunityFragment;
import com.braneza.liujialing.Fragment.LingMienFragment;
import com.braneza.liujialing.Fragment.LingShareFragment;
import com.braneza.liujialing.LiujialingAppConst;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LiujialingMainActivityTest extends AppTest {
    private LiujialingMainActivity activity;

    @After
    public void tearDown() {
        // Clears the data-file property so it does not carry into other tests.
        System.clearProperty("apiserver.data");
    }

    private ListView startOnHomeFeed(int rows) throws Exception {
        activity = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        ListView feeds = activity.findViewById(R.id.index_feed_list);
        Wait.until(() -> rows(feeds) == rows);
        return feeds;
    }

    @Test
    public void startsOnTheHomeFeedAndSwitchesTabs() throws Exception {
        // The home list starts with nine feeds.
        assertEquals(9, rows(startOnHomeFeed(9))); // the nine feeds of the stand-in's data file
        assertEquals("首页", ((TextView) activity.findViewById(R.id.top_view_title)).getText().toString());

        int[] tabs = {R.id.mien_tab, R.id.share_tab, R.id.brand_tab, R.id.community_tab};
        int[] labels = {R.id.mien_tab_tv, R.id.share_tab_tv, R.id.brand_tab_tv, R.id.community_tab_tv};
        Class<?>[] pages = {LingMienFragment.class, LingShareFragment.class, LingBrandFragment.class, LingCommunityFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Wait.until(() -> true);
            Wait.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // its progress dialog can't be cancelled
            assertEquals(pages[i], activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            // The chosen tab's label turns white, and the home label stays grey at each step.
            assertEquals(Color.WHITE, ((TextView) activity.findViewById(labels[i])).getCurrentTextColor());
            assertEquals(Color.parseColor("#8A8A8A"), ((TextView) activity.findViewById(R.id.index_tab_tv)).getCurrentTextColor());
        }
    }

    @Test
    public void homeFeedLoadsTheNextPageAndRefreshesToTheFirst() throws Exception {
        // A data file with three more feeds: twelve in all, two pages of ten.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/apiserver/data.json")), "UTF-8"));
        // Feeds of the first column in the default data file.
        JSONArray feeds = data.getJSONArray("columns").getJSONObject(0).getJSONArray("feeds");
        // Three copies of the first feed, each with a new id, take the nine feeds to twelve.
        for (int i = 0; i < 3; i++) feeds.put(new JSONObject(feeds.getJSONObject(0).toString()).put("id", "extra" + i));
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        System.setProperty("apiserver.data", file.getPath());
        // The server is restarted so it reads the new file. Port 0 lets it pick a free port, and
        // SERVER_ADDRESS is pointed at that port.
        ApiServer.stop();
        LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:" + ApiServer.start(0) + "/";

        // Page one shows ten of the twelve feeds.
        ListView list = startOnHomeFeed(10);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the load-more footer
        Wait.until(() -> rows(list) == 12);
        assertEquals(12, rows(list));

        // Pull-to-refresh reloads page one only, so the list drops back from 12 rows to 10.
        pull(list);
        Wait.until(() -> rows(list) == 10);
        assertEquals(10, rows(list));
    }

    @Test
    public void theCartAndPostingAskALoggedOutUserToLogIn() throws Exception {
        startOnHomeFeed(9);
        // Each pair is a tab and then a control on it that needs a login.
        int[][] taps = {{R.id.brand_tab, R.id.ling_brand_cart_layout}, {R.id.share_tab, R.id.send_feed}};
        for (int[] tap : taps) {
            activity.findViewById(tap[0]).performClick();
            Wait.until(() -> true);
            activity.findViewById(tap[1]).performClick();
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_message);
            assertEquals("您还没登录，是否登录？", message.getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Tapping the positive button also dismisses the dialog.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
