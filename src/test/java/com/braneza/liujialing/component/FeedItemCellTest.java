/*
 * Tests the home feed's cells for a user who is registered and logged in through AppTest before
 * each test. The setup adds two FEEDs straight to ApiServer.feeds before the home screen is built,
 * so its first fetch includes them: feed has two photos served by the server, and link has a web
 * link. cell finds a feed's row by scrolling the list until that row is laid out. refreshed pulls
 * the list and waits for the row to be rebound to a newly fetched FEED object. The tests check
 * likes, favourites, the photo pager, reported shares and where a link or banner leads.
 */
package com.braneza.liujialing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import apiserver.ApiServer;
import com.ZalteZa.activity.WebViewActivity;
import com.ZalteZa.Utils.Utils;
import com.ZalteZa.adapter.BannerAdapter;
import com.braneza.liujialing.Activity.ActivityDetailActivity;
import com.braneza.liujialing.Activity.BrandStoryActivity;
import com.braneza.liujialing.Activity.FeedDetailActivity;
import com.braneza.liujialing.Activity.FeedListPhotoActivity;
import com.braneza.liujialing.Activity.LingOnSaleGoodDetailActivity;
import com.braneza.liujialing.Activity.LiujialingMainActivity;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Protocol.BANNER;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home feed's cells, logged in, on two feeds of the test's own at the top of the list. */
public class FeedItemCellTest extends AppTest {
    /**
     * The same phone is used to register, to log in, and to look up the member and change their
     * group on the server.
     */
    private static final String PHONE = "13800000008";
    private LiujialingMainActivity home;
    private FEED feed; // two photos
    private FEED link;

    @Before
    public void openTheHomeFeedLoggedIn() throws Exception {
        register(PHONE, "pass123", "玲粉八号");
        logIn(PHONE, "pass123");
        // Their created_at values put feed first and link second at the top of the list.
        feed = addFeed("t1", "2099-01-02 00:00:00");
        for (String name : new String[] {"a", "b"}) {
            PHOTO photo = new PHOTO();
            // thumb and large both point at ApiServer's img path, so image loads go to the local
            // server.
            photo.thumb = photo.large = ApiServer.address() + "img/" + name + ".png";
            feed.photos.add(photo);
        }
        link = addFeed("t2", "2099-01-01 00:00:00");
        link.link = "http://www.example.com/t2";
        home = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
    }

    /**
     * Feeds must be added before the home screen is built, because the list fetches them when that
     * screen opens.
     */
    static FEED addFeed(String id, String createdAt) {
        FEED feed = new FEED();
        feed.id = id;
        feed.title = "测试资讯" + id;
        feed.text = "测试资讯的内容";
        feed.created_at = createdAt;
        ApiServer.feeds.add(feed);
        return feed;
    }

    /** The home list's row that shows the feed, scrolled to once the list has it. */
    private <T extends View> T cell(FEED of) throws Exception {
        ListView list = home.findViewById(R.id.index_feed_list);
        Wait.until(() -> {
            // On each poll this selects every adapter position holding the feed. That brings the
            // row on screen, since row searches only the children that are laid out.
            for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i) instanceof FEED && of.id.equals(((FEED) list.getItemAtPosition(i)).id)) list.setSelection(i);
            return row(list, of) != null;
        });
        return row(list, of);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T row(ListView list, FEED of) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that are neither kind of feed cell, such as the list's header, give null and
            // are skipped.
            FEED shown = row instanceof FeedItemCell ? ((FeedItemCell) row).feed : row instanceof FeedItemWebCell ? ((FeedItemWebCell) row).feed : null;
            if (shown != null && of.id.equals(shown.id)) return (T) row;
        }
        return null;
    }

    /** Pulls the home list down to refresh it; returns the cell's row once it shows its feed as fetched anew. */
    private FeedItemCell refreshed(FeedItemCell before) throws Exception {
        ListView list = home.findViewById(R.id.index_feed_list);
        FEED shown = before.feed;
        // Scrolling up by the list's height times its item count reaches the top, and a pull
        // refreshes only from there.
        list.scrollListBy(-list.getHeight() * list.getCount()); // to the top, where a pull refreshes
        pull(list);
        // The test compares by identity: a refresh binds a new FEED object, so a row holding a
        // different object than before has been rebound with fetched data.
        Wait.until(() -> row(list, shown) instanceof FeedItemCell row && row.feed != shown);
        FeedItemCell fetched = cell(shown);
        assertTrue(fetched.feed != shown);
        return fetched;
    }

    @Test
    public void aLikeRaisesTheCountOnceAndASecondLikeDoesNot() throws Exception {
        FeedItemCell cell = cell(feed);
        cell.findViewById(R.id.feed_like_layout).performClick();
        Wait.until(() -> text(cell, R.id.feed_like_count).equals("1"));
        assertEquals("1", text(cell, R.id.feed_like_count));
        // The _xz drawable marks the feed as liked by the user.
        assertEquals(R.drawable.b2_barcode_zan_xz, shadowOf(((ImageView) cell.findViewById(R.id.feed_like_image)).getDrawable()).getCreatedFromResId());

        cell.findViewById(R.id.feed_like_layout).performClick();
        // The second tap gives this toast and leaves the count at 1.
        assertEquals("您已喜欢过", toast());
        // The detail, fetched without the user's token, offers the like again: the stand-in counts it once.
        Intent byId = new Intent(home, FeedDetailActivity.class).putExtra("feed_id", feed.id);
        // The detail is opened by id alone, so it shows the unliked icon even though the count is
        // 1.
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, byId).setup().get();
        View header = detail.findViewById(R.id.comment_list);
        Wait.until(() -> header.findViewById(R.id.feed_like_count) != null && text(header, R.id.feed_like_count).equals("1"));
        assertEquals(R.drawable.b2_barcode_zan, shadowOf(((ImageView) header.findViewById(R.id.feed_like_image)).getDrawable()).getCreatedFromResId());
        header.findViewById(R.id.feed_like_layout).performClick();
        // The progress dialog closes when the like's reply arrives. feed.like_count staying at 1
        // shows the server counted the user once.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the like's reply has come
        assertEquals(1, feed.like_count);
        assertEquals("1", text(cell, R.id.feed_like_count));

        // Refreshed, the row is marked as the user's like, and the cell stops a second one: no call, so no progress dialog.
        FeedItemCell fetched = refreshed(cell);
        assertEquals(R.drawable.b2_barcode_zan_xz, shadowOf(((ImageView) fetched.findViewById(R.id.feed_like_image)).getDrawable()).getCreatedFromResId());
        // Both are cleared first, so a null latest dialog proves the tap sent no request.
        ShadowToast.reset();
        ShadowDialog.reset();
        fetched.findViewById(R.id.feed_like_layout).performClick();
        assertEquals("您已喜欢过", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLikeAnsweredAfterTheRowShowsAnotherFeedGoesToTheLikedFeedOnly() throws Exception {
        FeedItemCell cell = cell(feed);
        cell.findViewById(R.id.feed_like_layout).performClick();
        // The row is rebound to link before the reply comes. The reply must update only feed,
        // while the row keeps showing link's count of 0.
        cell.bindData(link, true); // the row reused for another feed before the reply
        Wait.until(() -> "喜欢成功".equals(toast()));
        assertEquals(1, feed.like_count);
        assertEquals(0, link.liked);
        assertEquals("0", text(cell, R.id.feed_like_count));
    }

    @Test
    public void aFavouriteIsKeptForTheUserAndTakenBack() throws Exception {
        FeedItemCell cell = cell(feed);
        cell.findViewById(R.id.feed_star_layout).performClick();
        Wait.until(() -> text(cell, R.id.feed_star_count).equals("1"));
        assertEquals("收藏成功", toast());
        // The member's favourites on the server hold exactly this feed.
        assertEquals(List.of(feed), ApiServer.member(PHONE).favs);

        FeedItemCell fetched = refreshed(cell); // marked as the user's favourite
        assertEquals(R.drawable.b2_barcode_sc_xz, shadowOf(((ImageView) fetched.findViewById(R.id.feed_star_image)).getDrawable()).getCreatedFromResId());
        // The refreshed row is marked as a favourite, so this tap takes it back and the count
        // drops from 1 to 0.
        fetched.findViewById(R.id.feed_star_layout).performClick();
        Wait.until(() -> text(fetched, R.id.feed_star_count).equals("0"));
        assertEquals("取消收藏", toast());
        assertTrue(ApiServer.member(PHONE).favs.isEmpty());
    }

    @Test
    public void thePhotoPagerOpensAtTheTappedPhoto() throws Exception {
        // feed_image_two is the second of two photos, so the pager opens at index 1 of 2.
        cell(feed).findViewById(R.id.feed_image_two).performClick();
        Intent toPhotos = shadowOf(home).getNextStartedActivity();
        FeedListPhotoActivity photos = Robolectric.buildActivity(FeedListPhotoActivity.class, toPhotos).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aShareConfirmedOnTheShareScreenIsReportedAndCounted() throws Exception {
        FeedItemCell cell = cell(feed);
        // The share is cancelled on the first pass and confirmed on the second. The share screen
        // finishes both times, but only the confirmed share is counted.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            cell.findViewById(R.id.feed_share_layout).performClick();
            WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // The share screen starts a chooser for a result, and the chooser wraps an ACTION_SEND
            // intent in EXTRA_INTENT.
            Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            shadowOf(share).receiveResult(chooser, result, null);
            Wait.until(share::isFinishing);
            assertTrue(share.isFinishing());
        }
        Wait.until(() -> text(cell, R.id.feed_share_count).equals("1"));
        assertEquals("1", text(cell, R.id.feed_share_count)); // the cancelled one is not counted
        assertEquals(1, feed.share_count);
    }

    @Test
    public void anActivityShareIsReportedForTheActivityAndItsCellCountsIt() throws Exception {
        // The user is put in the organizer group before creating an activity through
        // ActivityModel, and the test waits until ApiServer holds it.
        ApiServer.setGroup(PHONE, ENUM_USER_GROUP.ORGANIZER.value());
        new ActivityModel(home).createActivity("观影活动", "周六下午三点，一起看嘉玲的新片", Utils.TOLevel(0), "北京市", new ArrayList<>(), 39.9, 116.4);
        Wait.until(() -> !ApiServer.activities.isEmpty());
        home.findViewById(R.id.community_tab).performClick();
        Wait.until(() -> home.findViewById(R.id.community_feed_list) != null && ((ListView) home.findViewById(R.id.community_feed_list)).getChildAt(2) instanceof AcitivtyItemCell);
        // Child 2 is the first activity cell, below the pull header and the banners.
        View cell = ((ListView) home.findViewById(R.id.community_feed_list)).getChildAt(2); // under the pull header and the banners
        cell.findViewById(R.id.share_layout).performClick();
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Wait.until(() -> text(cell, R.id.share_count).equals("1"));
        assertEquals("1", text(cell, R.id.share_count));
        // The confirmed share is counted on the activity stored by ApiServer as well as on the
        // cell.
        assertEquals(1, ApiServer.activities.get(0).share_count);
    }

    @Test
    public void aLinkFeedAndEachBannerOpenTheirScreen() throws Exception {
        cell(link).findViewById(R.id.feed_content).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link.link, shadowOf(page).getLastLoadedUrl());

        // urlType PRODUCT 1, INFORMATION 2, COLUMN 3, URL 4, ACTIVITY 5, TRIAL 6 (ENUM_URL_TYPE)
        Class<?>[] screens = {LingOnSaleGoodDetailActivity.class, FeedDetailActivity.class, BrandStoryActivity.class,
                WebViewActivity.class, ActivityDetailActivity.class, LingOnSaleGoodDetailActivity.class};
        // The extra each screen reads the banner's url from, one per urlType. COLUMN has none, so
        // nothing is checked for it.
        String[] extras = {"product_id", "feed_id", null, "weburl", "activity_id", "product_id"};
        for (int type = 1; type <= 6; type++) {
            BANNER banner = new BANNER();
            banner.urlType = type;
            banner.url = "u" + type;
            banner.photo = new PHOTO();
            // A one-banner BannerAdapter gives its page view from instantiateItem. Clicking the
            // image starts the screen for that urlType.
            View item = (View) new BannerAdapter(home, List.of(banner)).instantiateItem(new ViewPager(home), 0);
            item.findViewById(R.id.news_banner_image).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // screens and extras start at index 0, while urlType starts at 1, so type 1 maps to
            // index 0.
            assertEquals(screens[type - 1].getName(), next.getComponent().getClassName());
            if (extras[type - 1] != null) assertEquals(banner.url, next.getStringExtra(extras[type - 1]));
        }
    }
}
