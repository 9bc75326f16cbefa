/*
 * Tests posting to a share column from the main screen's share tab, against ApiServer. A logged-in
 * user opens the share tab, picks the first column on the column screen, then writes the post on
 * the detail screen. Pictures come back through receiveResult, as a camera file at EXTRA_OUTPUT or
 * as a gallery row resolved through a content cursor. The tests cover ordering after a post,
 * refusal of blank text, taking a picture out of the post, and refusals from the server when
 * logged out or when the column is wrong.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.FEED;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.component.UploadImageView;
import com.braneza.liujialing.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LiuSendFeedTest extends AppTest {
    /**
     * Set by whichever setup ran, either the share-tab helper or the logged-out test, and used by
     * openThePostScreen.
     */
    private LiujialingMainActivity main;

    private void logInAndOpenTheShareTab() throws Exception {
        register("13800000009", "secret9", "小玲");
        logIn("13800000009", "secret9");
        main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        main.findViewById(R.id.share_tab).performClick();
        // The share fragment builds its list asynchronously, so the test waits for both the view
        // and its adapter.
        Wait.until(() -> main.findViewById(R.id.feed_list) != null && ((ListView) main.findViewById(R.id.feed_list)).getAdapter() != null);
    }

    /** From the share tab's top bar: the column 晒美照 chosen, on to the screen that writes the post. */
    private LiuSendFeedDetailActivity openThePostScreen() throws Exception {
        main.findViewById(R.id.send_feed).performClick();
        LiuSendFeedAcitivity choose = Robolectric.buildActivity(LiuSendFeedAcitivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup columns = choose.findViewById(R.id.column_list);
        // The column screen loads two columns, and the first one is chosen.
        Wait.until(() -> columns.getChildCount() == 2);
        columns.getChildAt(0).findViewById(R.id.button).performClick();
        assertEquals("已选择发送到 玲分享-晒美照 栏目", ((TextView) choose.findViewById(R.id.tongbu_column)).getText().toString());
        choose.findViewById(R.id.next).performClick();
        // The post screen is built from the column screen's intent, so the chosen column goes with
        // it.
        return Robolectric.buildActivity(LiuSendFeedDetailActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPostWithTextAndPicturesComesFirstInItsColumnAndTheHomeFeed() throws Exception {
        logInAndOpenTheShareTab();
        // An earlier post is sent to column s1 directly, so the new post must be listed ahead of
        // it.
        new FeedModel(main).liuSendFeed("前几天的一条分享，也在这个栏目里。", new ArrayList<>(), "s1");
        // Nine feeds from the data file plus this one make ten.
        Wait.until(() -> ApiServer.feeds.size() == 10);
        LiuSendFeedDetailActivity post = openThePostScreen();
        ((EditText) post.findViewById(R.id.et_content)).setText("今天试了新品面膜，效果很好，推荐给大家！");

        Intent camera = pickPicture(post, R.id.photo_shoot); // the camera writes where it was asked to
        // Writes a real PNG at the requested path, so the screen has a file to load.
        picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera result carries no data intent; the picture is already at EXTRA_OUTPUT.
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        Intent gallery = pickPicture(post, R.id.gallery_selection); // the gallery answers with a picture's row
        Uri chosen = Uri.parse("content://gallery/images/7");
        RoboCursor row = new RoboCursor();
        // The gallery URI is resolved through a cursor whose DATA column gives a file path, here a
        // PNG in the cache directory.
        row.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] {{picture(post.getCacheDir() + "/gallery.png")}});
        shadowOf(post.getContentResolver()).setCursor(chosen, row);
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        ViewGroup grid = post.findViewById(R.id.upload_photo_layout);
        // One thumbnail for each picture added.
        assertEquals(2, grid.getChildCount());
        // Uploads are asynchronous; uploadPhoto is checked until it is non-null for both
        // thumbnails.
        Wait.until(() -> ((UploadImageView) grid.getChildAt(0)).uploadPhoto != null && ((UploadImageView) grid.getChildAt(1)).uploadPhoto != null);
        post.findViewById(R.id.send).performClick();
        Wait.until(post::isFinishing);
        // Sending finishes the screen and starts WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.share_tab).performClick(); // the share tab anew: 晒美照, newest first
        // The column now has two rows: the earlier post and the new one.
        Wait.until(() -> rows(main.findViewById(R.id.feed_list)) == 2);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.column_list)).getChildCount()); // 晒美照, 护肤心得
        ListView shared = main.findViewById(R.id.feed_list);
        FEED first = (FEED) shared.getItemAtPosition(shared.getHeaderViewsCount());
        assertEquals("今天试了新品面膜，效果很好，推荐给大家！", first.text);
        assertEquals(2, first.photos.size());
        assertEquals("小玲", first.user.nickname);
        assertEquals("前几天的一条分享，也在这个栏目里。", ((FEED) shared.getItemAtPosition(shared.getHeaderViewsCount() + 1)).text);

        main.findViewById(R.id.index_tab).performClick(); // the home feed: the post first
        // The feeds now number 9 + 1 + 1 = 11, so the first page shows ten of them, with the new
        // post at the top.
        Wait.until(() -> rows(main.findViewById(R.id.index_feed_list)) == 10);
        ListView home = main.findViewById(R.id.index_feed_list);
        assertEquals(first.text, ((FEED) home.getItemAtPosition(home.getHeaderViewsCount())).text);
    }

    @Test
    public void anEmptyPostIsRefusedWithTheScreensOwnMessage() throws Exception {
        logInAndOpenTheShareTab();
        LiuSendFeedDetailActivity post = openThePostScreen();
        ((EditText) post.findViewById(R.id.et_content)).setText("   ");
        post.findViewById(R.id.send).performClick();
        // Text made only of spaces counts as empty.
        assertEquals("内容不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        Wait.until(() -> true);
        // Still the nine feeds from the data file.
        assertEquals(9, ApiServer.feeds.size());
    }

    @Test
    public void aPictureShowsFullSizeAndCanBeTakenOutOfThePost() throws Exception {
        logInAndOpenTheShareTab();
        LiuSendFeedDetailActivity post = openThePostScreen();
        Intent camera = pickPicture(post, R.id.photo_shoot);
        String path = picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        ViewGroup grid = post.findViewById(R.id.upload_photo_layout);
        // Tapping a thumbnail opens the full-size view and waits for its result.
        grid.getChildAt(0).performClick();

        Intent full = shadowOf(post).getNextStartedActivityForResult().intent;
        AvatarDetailActivity avatar = Robolectric.buildActivity(AvatarDetailActivity.class, full).setup().get();
        assertNotNull(((ImageView) avatar.findViewById(R.id.photo_detail_bigImage)).getDrawable());
        avatar.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick(); // 确定删除图片？
        // The result names the removed picture by its path under "local_url".
        assertEquals(path, shadowOf(avatar).getResultIntent().getStringExtra("local_url"));
        // Passing the result back makes the post screen remove the matching thumbnail.
        shadowOf(post).receiveResult(full, shadowOf(avatar).getResultCode(), shadowOf(avatar).getResultIntent());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void theStandInRefusesAPostOutOfAColumnOfFeedsOrWithoutLogin() throws Exception {
        main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        // Sent while logged out, so the server refuses it with the login message.
        new FeedModel(main).liuSendFeed("没有登录的时候发的一条分享。", new ArrayList<>(), "s1");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        register("13800000009", "secret9", "小玲");
        logIn("13800000009", "secret9");
        for (String column : new String[] {"m1", "x9"}) { // an album column, and no column
            // Reset first, otherwise the previous toast would end the wait before the new reply
            // arrives.
            ShadowToast.reset();
            new FeedModel(main).liuSendFeed("登录以后发到相册里的一条分享。", new ArrayList<>(), column);
            Wait.until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("栏目不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        }
        // None of the three refused posts was stored.
        assertEquals(9, ApiServer.feeds.size());
    }

    /** Taps 添加图片 and then the dialog's camera or gallery; returns the intent that asked for a picture. */
    private static Intent pickPicture(LiuSendFeedDetailActivity post, int source) {
        post.findViewById(R.id.add_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(post).getNextStartedActivityForResult().intent;
    }

    /**
     * Writes an 8x8 PNG to the path, creating missing parent directories, and returns the path so
     * a call can be passed straight on.
     */
    private static String picture(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }
}
