/*
 * Drives the mien tab of LiujialingMainActivity against ApiServer's data. The column strip and the
 * tab_viewPage pager stay in step, so a tap on the strip turns the pager and turning the pager
 * selects the strip item. Each column kind fills its own page: a feed list, album rows, a schedule
 * list and a web page. The tab fetches its data when it opens, so a test that changes
 * ApiServer.data or ApiServer.columns must do it before openMienTab. AppTest starts a fresh server
 * for each test and closes the screens a test opened.
 */
package com.braneza.liujialing.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.Activity.LiujialingMainActivity;
import com.braneza.liujialing.Activity.PhotoAlbumActivity;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Protocol.ALBUM;
import com.braneza.liujialing.Protocol.COLUMN;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LingMienFragmentTest extends AppTest {
    /**
     * Set by openMienTab and null until it runs.
     */
    private LiujialingMainActivity activity;

    /** Opens the mien tab from the launcher, on its first column's feeds. */
    private void openMienTab() throws Exception {
        activity = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        activity.findViewById(R.id.mien_tab).performClick();
        // rows leaves out headers and footers, so this waits until the first column's three feeds
        // are laid out as data rows.
        Wait.until(() -> rows(activity.findViewById(R.id.feed_list)) == 3);
    }

    @Test
    public void eachKindOfColumnShowsWhatTheStandInHolds() throws Exception {
        openMienTab();
        HorizontalVariableListView strip = activity.findViewById(R.id.column_list);
        ViewPager pager = activity.findViewById(R.id.tab_viewPage);
        // The strip lays out one child for each of the four columns in the server's data.
        assertEquals(4, strip.getChildCount()); // 动态, 相册, 行程, 简介
        ListView feeds = activity.findViewById(R.id.feed_list); // 动态: its feeds, newest first
        // The first data row sits just after the list's headers, which is why headerViewsCount is
        // used as the position.
        assertEquals("专访：做自己喜欢的事", ((FEED) feeds.getItemAtPosition(feeds.getHeaderViewsCount())).title);

        // The tap also turns the pager, which the next assertion checks. With three albums and two
        // to a row, the list has ceil(3 / 2) = 2 rows.
        tap(strip, 1); // 相册: three albums, two to a row; the first opens at its first photo
        assertEquals(1, pager.getCurrentItem());
        Wait.until(() -> rows(activity.findViewById(R.id.mien_photo_list)) == 2);
        ListView albums = activity.findViewById(R.id.mien_photo_list);
        View row = albums.getAdapter().getView(albums.getHeaderViewsCount(), null, albums);
        assertEquals("戛纳红毯", ((TextView) row.findViewById(R.id.photo_title_left)).getText().toString());
        // The left half of the first row is the first album. Its click starts PhotoAlbumActivity
        // with that ALBUM in the PHOTO_ALBUM extra, and the test builds that screen from the
        // intent.
        row.findViewById(R.id.left).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals("a1", ((ALBUM) album.getSerializableExtra("PHOTO_ALBUM")).id);
        PhotoAlbumActivity photos = Robolectric.buildActivity(PhotoAlbumActivity.class, album).setup().get();
        ViewPager photoPager = photos.findViewById(R.id.tab_viewPage);
        assertEquals(0, photoPager.getCurrentItem());
        // The title is the current position plus one over the photo count: position 0 shows 1/3
        // and, after setCurrentItem(2), 3/3.
        assertEquals("1/3", ((TextView) photos.findViewById(R.id.photo_title)).getText().toString());
        photoPager.setCurrentItem(2); // a swipe to the third photo
        assertEquals("3/3", ((TextView) photos.findViewById(R.id.photo_title)).getText().toString());
        // Idles the main looper once, so the pager has laid out its pages before its last child is
        // long-pressed.
        Wait.until(() -> true);
        photoPager.getChildAt(photoPager.getChildCount() - 1).performLongClick(); // saved to the phone's pictures
        // The long press opens a dialog, and its save_photo item saves the photo and confirms with
        // a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_photo).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        pager.setCurrentItem(2); // a swipe to 行程: the first date is the header, the others rows
        // Turning the pager directly, without a tap, still moves the strip's selection to item 2.
        assertTrue(strip.getChildAt(2).isSelected());
        // The schedule's first date becomes the list header, so only the other entries count as
        // rows here.
        Wait.until(() -> rows(activity.findViewById(R.id.mien_trip_list)) == 2);
        ListView trip = activity.findViewById(R.id.mien_trip_list);
        View first = trip.getAdapter().getView(trip.getHeaderViewsCount(), null, trip);
        assertEquals("粉丝见面会", ((TextView) first.findViewById(R.id.trip_title)).getText().toString());
        assertEquals("北京", ((TextView) first.findViewById(R.id.trip_place)).getText().toString());

        tap(strip, 3); // 简介: the column's introduction page in the page's web view
        // The introduction's web view exists only once its page has been made, so the test waits
        // for the view and then for its first load.
        Wait.until(() -> activity.findViewById(R.id.mien_introduce_web) != null);
        WebView web = activity.findViewById(R.id.mien_introduce_web);
        Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://www.example.com/liujialing/introduction", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theScheduleLoadsItsNextPageBelowTheFirst() throws Exception {
        // Column 4 in the server's data holds the schedules. Nine copies of the first entry, each
        // with its own title and begin_at, make the list long enough to need a second page.
        JSONArray schedules = ApiServer.data.getJSONArray("columns").getJSONObject(4).getJSONArray("schedules"); // 行程
        for (int i = 1; i <= 9; i++) schedules.put(new JSONObject(schedules.getJSONObject(0).toString()).put("title", "活动" + i).put("begin_at", "2014-09-0" + i));
        openMienTab();
        ((ViewPager) activity.findViewById(R.id.tab_viewPage)).setCurrentItem(1); // 行程 is laid beside it, fetched once
        Wait.until(() -> rows(activity.findViewById(R.id.mien_trip_list)) == 9); // ten a page, the first as the header
        ListView trip = activity.findViewById(R.id.mien_trip_list);
        // The adapter's last position is the load-more footer, and clicking its view asks for the
        // next page.
        trip.getAdapter().getView(trip.getAdapter().getCount() - 1, null, trip).performClick(); // the load-more footer
        Wait.until(() -> rows(trip) == 11);
        assertEquals(11, rows(trip));
        View first = trip.getAdapter().getView(trip.getHeaderViewsCount(), null, trip);
        // The first row is still the original first entry, which shows the next page was added
        // below the first one and did not replace it.
        assertEquals("粉丝见面会", ((TextView) first.findViewById(R.id.trip_title)).getText().toString());
    }

    @Test
    public void aColumnOfAKindTheAppDoesNotKnowKeepsTheOtherPagesInPlace() throws Exception {
        // Type 9 is a column kind the app has no page for. Placing m9 second in mien_columns
        // checks that it still takes a pager slot.
        COLUMN live = new COLUMN(); // a kind of column the server added later
        live.id = "m9";
        live.name = "直播";
        live.type = 9;
        ApiServer.columns.add(live);
        ApiServer.data.put("mien_columns", new JSONArray("[\"c1\",\"m9\",\"m1\",\"m2\",\"m3\"]"));
        openMienTab();
        ViewPager pager = activity.findViewById(R.id.tab_viewPage);
        // Five ids give five pages, so the album column m1 moves to index 2 and still loads its
        // two rows there.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(2); // 相册
        Wait.until(() -> rows(activity.findViewById(R.id.mien_photo_list)) == 2);
        assertEquals(2, rows(activity.findViewById(R.id.mien_photo_list)));
    }
}
