/*
 * Runs the feed detail screen under Robolectric against the local ApiServer, as a user who is
 * logged in. Setup registers and logs in a user, then adds one feed to ApiServer.feeds. Each test
 * opens the detail screen by intent with that feed's id and waits for its title to show. The
 * helpers count the comment rows, build the newest row, and type into the comment box and tap
 * send. The tests cover posting a comment, refusals shown on screen, paging in tens, the reply
 * target being cleared by a refresh, and reply messages stored for the author of the comment.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Model.CommentModel;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.ENUM_URL_TYPE;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.Protocol.REPLY_MESSAGE;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.component.FeedItemCell;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A feed's detail and its comments, logged in, on a feed of the test's own. */
public class FeedDetailActivityTest extends AppTest {
    /**
     * The same object sits in ApiServer.feeds, so its comment_count is the count the server keeps,
     * and the tests read it directly.
     */
    private FEED feed;

    @Before
    public void logInWithAFeed() throws Exception {
        register("13800000018", "pass123", "玲粉十八");
        logIn("13800000018", "pass123");
        feed = new FEED();
        feed.id = "t1";
        feed.title = "测试资讯";
        // A late creation time; the home-list test expects this feed to be the newest cell.
        feed.created_at = "2099-01-01 00:00:00";
        ApiServer.feeds.add(feed);
    }

    private FeedDetailActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume. The feed itself arrives
        // later, which is why the wait below is needed.
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        View window = detail.getWindow().getDecorView();
        // The title view can exist before any data is bound, so the wait compares the text and not
        // only the view.
        Wait.until(() -> window.findViewById(R.id.feed_title) != null && text(window, R.id.feed_title).equals(feed.title));
        return detail;
    }

    private FeedDetailActivity open() throws Exception {
        // Carries only the "feed_id" extra, so the screen has to load the feed itself.
        return open(new Intent().putExtra("feed_id", feed.id));
    }

    private static int comments(FeedDetailActivity detail) {
        ListView list = detail.findViewById(R.id.comment_list);
        // The adapter count includes header and footer views, so both are subtracted. For example,
        // 1 header, 10 comments and 1 footer give 12 - 1 - 1 = 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The newest comment's row as the list shows it. */
    private static View newest(FeedDetailActivity detail) {
        ListView list = detail.findViewById(R.id.comment_list);
        // The first position after the headers holds the newest comment. The adapter builds a new
        // row for it, so this works whether or not the list has laid out its children.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    private static void send(FeedDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.feed_detail_comment_cont)).setText(text);
        // The check on the text runs on this click and uses whatever was set just before.
        detail.findViewById(R.id.feed_detail_comment_send).performClick();
    }

    @Test
    public void aCommentIsPostedListedAndCountedInTheHomeList() throws Exception {
        // The test starts from the home list, so the detail intent is the one the feed cell
        // builds, and the cell's count can be read afterwards.
        LiujialingMainActivity home = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        ListView feeds = home.findViewById(R.id.index_feed_list);
        // Waits for both the cell type and the title, so the home list has loaded and this feed is
        // at that position.
        Wait.until(() -> feeds.getChildAt(2) instanceof FeedItemCell && text(feeds.getChildAt(2), R.id.feed_title).equals(feed.title));
        FeedItemCell cell = (FeedItemCell) feeds.getChildAt(2); // the newest feed, under the pull header and the banners
        cell.findViewById(R.id.feed_comment_layout).performClick();
        // getNextStartedActivity takes the intent that the tap on the cell's comment area started.
        FeedDetailActivity detail = open(shadowOf(home).getNextStartedActivity());

        send(detail, "嘉玲姐的新片一定很好看！");
        // Posting is asynchronous, so the test waits for the row before reading it.
        Wait.until(() -> comments(detail) == 1);
        ListView list = detail.findViewById(R.id.comment_list);
        assertEquals("嘉玲姐的新片一定很好看！", text(newest(detail), R.id.comment_item_cont));
        assertEquals("玲粉十八", text(newest(detail), R.id.comment_item_name));
        // The home cell shows the new count without the home list being reloaded.
        assertEquals("1", text(cell, R.id.feed_comment_count));
        assertEquals(1, feed.comment_count);
    }

    @Test
    public void anEmptyOrShortCommentIsRefusedOnTheScreen() throws Exception {
        FeedDetailActivity detail = open();
        send(detail, "");
        // The toast uses a custom view, so its text is read from toast_text.
        assertEquals("请输入评论内容", text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        // Six characters, spaces included, which is under ten whether or not the spaces count, so
        // this input reaches the length message rather than the empty one.
        send(detail, "  好看  ");
        assertEquals("最少输入10个字", text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        // Neither refused input reached the server.
        assertEquals(0, feed.comment_count);
    }

    /** Eleven comments, opened and with the second page loaded. */
    private FeedDetailActivity openElevenComments() throws Exception {
        // CommentModel is given an activity; a LoginActivity serves here. The comments go straight
        // to the server without using the detail screen.
        CommentModel model = new CommentModel(Robolectric.buildActivity(LoginActivity.class).setup().get());
        for (int i = 1; i <= 11; i++) {
            // The lambda needs an effectively final copy of i.
            int count = i;
            model.sendComment(feed.id, "第" + i + "条评论，说点什么吧");
            // Waiting after each post keeps them in the order 1 to 11 before the next one is sent.
            Wait.until(() -> feed.comment_count == count);
        }
        FeedDetailActivity detail = open();
        // The first page holds ten of the eleven comments.
        Wait.until(() -> comments(detail) == 10);
        ListView list = detail.findViewById(R.id.comment_list);
        // The last adapter position is the footer, which loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the load-more footer
        Wait.until(() -> comments(detail) == 11);
        return detail;
    }

    @Test
    public void commentsAreListedNewestFirstTenAPage() throws Exception {
        FeedDetailActivity detail = openElevenComments();
        ListView list = detail.findViewById(R.id.comment_list);
        // The newest comment comes right after the headers, and the eleventh row, ten further on,
        // is the oldest.
        assertEquals("第11条评论，说点什么吧", ((COMMENT) list.getItemAtPosition(list.getHeaderViewsCount())).text);
        assertEquals("第1条评论，说点什么吧", ((COMMENT) list.getItemAtPosition(list.getHeaderViewsCount() + 10)).text);
    }

    @Test
    public void aReplyChosenOnTheSecondPageIsDroppedWhenThePullRefreshReloadsTheFirst() throws Exception {
        FeedDetailActivity detail = openElevenComments();
        ListView list = detail.findViewById(R.id.comment_list);
        // Selects the oldest comment as the reply target. The row lives only on page two.
        list.performItemClick(null, list.getHeaderViewsCount() + 10, 0); // the oldest comment, on page two
        // The refresh reloads page one only, so the comment chosen above is no longer listed.
        detail.onRefresh(0);
        Wait.until(() -> comments(detail) == 10);
        // The hint is back to the default, so the reply target was cleared.
        assertEquals("说点什么吧", ((EditText) detail.findViewById(R.id.feed_detail_comment_cont)).getHint().toString());
        send(detail, "嘉玲姐的新片一定很好看！");
        // Eleven earlier comments plus this one make 12.
        Wait.until(() -> feed.comment_count == 12);
        // The new comment shows as plain text with no reply prefix, which confirms it went out as
        // an ordinary comment.
        Wait.until(() -> "嘉玲姐的新片一定很好看！".equals(((COMMENT) list.getItemAtPosition(list.getHeaderViewsCount())).text));
        assertEquals("嘉玲姐的新片一定很好看！", ((COMMENT) list.getItemAtPosition(list.getHeaderViewsCount())).text);
    }

    @Test
    public void aReplyIsListedAndBecomesAMessageOfTheCommentsAuthor() throws Exception {
        FeedDetailActivity first = open();
        send(first, "嘉玲姐的新片一定很好看！");
        Wait.until(() -> comments(first) == 1);
        // A second user logs in. The first user's comment stays on the server.
        register("13800000019", "pass123", "玲粉十九");
        logIn("13800000019", "pass123");

        FeedDetailActivity detail = open();
        Wait.until(() -> comments(detail) == 1);
        ListView list = detail.findViewById(R.id.comment_list);
        // Unlike the refresh test, this passes the row view itself.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        // The hint names the author of the chosen comment.
        assertEquals("回复：玲粉十八", ((EditText) detail.findViewById(R.id.feed_detail_comment_cont)).getHint().toString());
        send(detail, "我也很期待，一起去看吧！");
        Wait.until(() -> comments(detail) == 2);
        assertEquals("玲粉十九", text(newest(detail), R.id.comment_item_name));
        // A reply row puts the target's nickname in front of its text.
        assertEquals("回复 玲粉十八： 我也很期待，一起去看吧！", text(newest(detail), R.id.comment_item_cont));

        // The message is stored only for the author of the original comment.
        assertEquals(1, ApiServer.member("13800000018").replies.size());
        REPLY_MESSAGE message = ApiServer.member("13800000018").replies.get(0);
        assertEquals("我也很期待，一起去看吧！", message.text);
        assertEquals("嘉玲姐的新片一定很好看！", message.orig_comment);
        assertEquals("玲粉十九", message.reply.nickname);
        // reply_type records what kind of item was commented on, and url carries the feed id.
        assertEquals(ENUM_URL_TYPE.INFORMATION.value(), message.reply_type);
        assertEquals(feed.id, message.url);
        // The user who replied receives no message.
        assertTrue(ApiServer.member("13800000019").replies.isEmpty());
    }
}
