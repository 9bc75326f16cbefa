/*
 * Checks that tapping a photo in a comment row opens CommentDetailAlbumActivity on every photo of
 * that comment, positioned at the tapped one. It needs no server: the comment is built from JSON,
 * drawn by CommentListAdapter inside a bare Activity, and the Intent that the tap starts is handed
 * to the album screen.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.braneza.liujialing.Adapter.CommentListAdapter;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Uses the plain Robolectric runner instead of AppTest, since nothing here talks to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailAlbumActivityTest {
    @Test
    public void aCommentsPhotosOpenAtTheTappedOne() throws Exception {
        COMMENT comment = new COMMENT();
        comment.fromJson(new JSONObject("{\"id\": \"9\", \"text\": \"好看！\", \"user\": {\"nickname\": \"小玲\"}, \"photos\": ["
                + "{\"thumb\": \"http://127.0.0.1:9/1.png\", \"large\": \"http://127.0.0.1:9/1.png\"},"
                + "{\"thumb\": \"http://127.0.0.1:9/2.png\", \"large\": \"http://127.0.0.1:9/2.png\"},"
                + "{\"thumb\": \"http://127.0.0.1:9/3.png\", \"large\": \"http://127.0.0.1:9/3.png\"}]}"));
        ArrayList<COMMENT> comments = new ArrayList<>();
        comments.add(comment);
        // A bare Activity hosts the row so that the intent the tap starts can be read back from
        // it.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new CommentListAdapter(detail, comments).getView(0, null, new ListView(detail));
        row.findViewById(R.id.feed_image_two).performClick(); // the comment's second photo

        Intent album = shadowOf(detail).getNextStartedActivity();
        CommentDetailAlbumActivity photos = Robolectric.buildActivity(CommentDetailAlbumActivity.class, album).setup().get();
        ViewPager pager = photos.findViewById(R.id.news_banner_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // feed_image_two is the second photo, so the pager starts at index 1 of the three pages.
        assertEquals(1, pager.getCurrentItem());
    }
}
