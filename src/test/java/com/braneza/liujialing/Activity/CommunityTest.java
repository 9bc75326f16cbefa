/*
 * Runs the community features against the ApiServer: the tab list, an activity's detail, likes,
 * comments, replies, favourites, sign-ups, applicants and publishing. Before each test one
 * organiser and one fan are registered, with the organiser logged in; tests switch users with
 * logIn. create makes an activity through ActivityModel and returns the newest entry of
 * ApiServer.activities. Lists are drawn with layOut so that row can read their children, and head
 * finds views in the detail's header rows. Refusals the screen makes itself are asserted at once,
 * while server refusals are awaited with waitForToast.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.ZalteZa.Utils.ImageUtil;
import com.ZalteZa.Utils.Utils;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Adapter.ApplyMessageAdapter;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Model.MessageModel;
import com.braneza.liujialing.Protocol.APPLY_MESSAGE;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.component.UploadImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The community: the tab, an activity's detail, signing up, the applicants, organisers publishing. */
public class CommunityTest extends AppTest {
    private static final String ORGANISER = "13900000001", FAN = "13900000002";
    private static final String TEXT = "周六下午三点，一起看嘉玲的新片，看完聊聊天";

    @Before
    public void usersAndTheOrganiserLoggedIn() throws Exception {
        // The group is set before registering, so the organiser account is an organiser from the
        // start.
        ApiServer.setGroup(ORGANISER, ENUM_USER_GROUP.ORGANIZER.value());
        register(ORGANISER, "secret1", "组织者");
        register(FAN, "secret2", "玲粉");
        logIn(ORGANISER, "secret1");
    }

    /** An activity made by the logged-in organiser through ActivityModel, as the publish screen sends it. */
    private static ACTIVITY create(String title, int stars, ArrayList<PHOTO> photos) throws Exception {
        // Waits on the list growing rather than on a toast, since the call is made outside any
        // screen.
        int before = ApiServer.activities.size();
        new ActivityModel(RuntimeEnvironment.getApplication()).createActivity(title, TEXT, Utils.TOLevel(stars), "北京市", photos, 39.9, 116.4);
        Wait.until(() -> ApiServer.activities.size() > before);
        // Index 0 is taken as the new activity; the tab test relies on the newest activity being
        // listed first.
        return ApiServer.activities.get(0);
    }

    private static void waitForToast(String text) throws Exception {
        // The null check comes first because no toast may have been shown yet; the assert gives a
        // readable failure message.
        Wait.until(() -> ShadowToast.getLatestToast() != null && text.equals(toast()));
        assertEquals(text, toast());
    }

    /** A view of the detail's header (a header of its comment list). */
    private static View head(Activity detail, int id) {
        ListView list = detail.findViewById(R.id.comment_list);
        // Tries adapter positions in order until a drawn view holds the id; the ids passed in are
        // in the detail's headers.
        for (int i = 0; ; i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) return found;
        }
    }

    /** The detail opened by "activity_id", as a banner or a message opens it. */
    private static ActivityDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class).putExtra("activity_id", id);
        return Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
    }

    private static ActivityDetailActivity detail(String id) throws Exception {
        ActivityDetailActivity detail = open(id);
        // A non-empty title in the title bar means the activity has arrived from the server.
        Wait.until(() -> !text(detail.getWindow().getDecorView(), R.id.top_view_title).isEmpty());
        return detail;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
    }

    /** The community tab of the launcher, once its list shows the given number of rows. */
    private static ListView communityTab(int rows) throws Exception {
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        main.findViewById(R.id.community_tab).performClick();
        // The list view may not exist right after the tap, hence the null check before counting
        // rows.
        Wait.until(() -> main.findViewById(R.id.community_feed_list) != null && rows((ListView) main.findViewById(R.id.community_feed_list)) == rows);
        return layOut(main.findViewById(R.id.community_feed_list));
    }

    /** Lays the list's rows out, as the screen draws them. */
    private static ListView layOut(ListView list) {
        // Measuring and laying out at 480 × 8000 gives the list real child views, which row reads
        // with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    private static View row(ListView list, int i) {
        // Converts a data index to a child index: with one header, first visible position 0 and i
        // = 0, it returns child 1.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void anOrganiserPublishesAnActivityWithAPictureFromTheirCentreAndItIsListedFirst() throws Exception {
        // An earlier activity, so the new one can be shown to come first.
        create("上周的观影会", 0, new ArrayList<>());
        OrganizerFansActivity centre = Robolectric.buildActivity(OrganizerFansActivity.class).setup().get();
        centre.findViewById(R.id.publish_activitie).performClick();
        FansLeaderPublishActivity publish = next(centre, FansLeaderPublishActivity.class);
        Location here = new Location("gps");
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        // The simulated GPS fix at 31.23, 121.47 is what the published activity's location
        // carries, as asserted below.
        shadowOf((android.location.LocationManager) publish.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        ((EditText) publish.findViewById(R.id.edit_title)).setText("嘉玲新片观影会");
        ((EditText) publish.findViewById(R.id.edit_content)).setText(TEXT);
        publish.findViewById(R.id.add_city).performClick();
        publish.findViewById(R.id.confirm_button).performClick(); // the picker's first city
        publish.findViewById(R.id.rank_select).performClick();
        publish.findViewById(R.id.d12_star_two).performClick();
        publish.findViewById(R.id.confirm_rank).performClick();
        publish.findViewById(R.id.photo_pick).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_shoot).performClick();
        Intent camera = shadowOf(publish).getNextStartedActivity();
        // The camera is not run: a 40 × 30 bitmap is written to the output path the screen put in
        // the camera intent, then RESULT_OK is delivered.
        ImageUtil.saveMyBitmap(((Uri) camera.getParcelableExtra("output")).getPath(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        UploadImageView picture = (UploadImageView) ((ViewGroup) publish.findViewById(R.id.upload_photo_layout)).getChildAt(0);
        // Publishing before the upload completes would send no photo, so the test waits for
        // uploadPhoto.
        Wait.until(() -> picture.uploadPhoto != null);
        publish.findViewById(R.id.publish).performClick();
        Wait.until(publish::isFinishing);
        assertEquals("发布活动成功", toast());

        ListView list = communityTab(2);
        assertEquals("嘉玲新片观影会", text(row(list, 0), R.id.activity_title));
        assertEquals("北京市", text(row(list, 0), R.id.activity_city));
        assertEquals("上周的观影会", text(row(list, 1), R.id.activity_title));
        ACTIVITY published = ApiServer.activities.get(0);
        // The two-star choice comes back as level 2 through Utils.getLevel, the inverse of the
        // TOLevel used by create.
        assertEquals(2, Utils.getLevel(published.level));
        assertEquals(31.23, published.location.lat, 1e-9);
        assertEquals(picture.uploadPhoto.large, published.photo.get(0).large);
    }

    @Test
    public void theTabListsActivitiesPageByPageAndOneIsLikedFromItsCell() throws Exception {
        // Eleven activities make one full page of ten plus one more; the last made, 活动11, is
        // listed first.
        for (int i = 1; i <= 11; i++) create("活动" + i, 0, new ArrayList<>());
        logIn(FAN, "secret2");
        ListView list = communityTab(10);
        assertEquals("活动11", text(row(list, 0), R.id.activity_title));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the load-more footer
        Wait.until(() -> rows(list) == 11);
        // The list is laid out again, because row 10 is drawn only after the extra row is loaded.
        assertEquals("活动1", text(row(layOut(list), 10), R.id.activity_title));

        row(list, 0).findViewById(R.id.zan_layout).performClick();
        Wait.until(() -> "1".equals(text(row(list, 0), R.id.zan_count))); // the reply has reached the cell
        assertEquals(1, ApiServer.activities.get(0).like_count);
        row(list, 0).findViewById(R.id.zan_layout).performClick();
        // The second like is checked at once, with no wait, after the first reply had already
        // raised the count to 1.
        assertEquals("您已喜欢过", toast());
        // A freshly drawn cell still shows 1, so the refused like did not change the stored count.
        assertEquals("1", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.zan_count)); // drawn again
    }

    @Test
    public void anOrganiserEditsTheirActivityFromItsDetailAndKeepsItsPicture() throws Exception {
        PHOTO photo = new PHOTO();
        // The photo points at an image the ApiServer serves, so the edit screen can load it back.
        photo.thumb = photo.large = ApiServer.address() + "img/meet.png";
        create("观影会", 1, new ArrayList<>(List.of(photo)));
        ListView list = communityTab(1);
        row(list, 0).findViewById(R.id.activity_item_cell_layout).performClick();
        ActivityDetailActivity detail = next((Activity) list.getContext(), ActivityDetailActivity.class);
        detail.findViewById(R.id.edit_activity).performClick();
        confirm();
        FansLeaderPublishActivity edit = next(detail, FansLeaderPublishActivity.class);
        // Level 1 from create shows as the one-star label on the edit screen.
        assertEquals("一星级别", text(edit.getWindow().getDecorView(), R.id.rank_select_text));
        Wait.until(() -> ((ViewGroup) edit.findViewById(R.id.upload_photo_layout)).getChildCount() == 1); // the picture, loaded
        ((EditText) edit.findViewById(R.id.edit_title)).setText("观影会改到周日");
        edit.findViewById(R.id.publish).performClick();
        Wait.until(edit::isFinishing);
        assertEquals("修改活动成功", toast());
        assertEquals("观影会改到周日", ApiServer.activities.get(0).title);
        assertEquals(photo.large, ApiServer.activities.get(0).photo.get(0).large);
    }

    @Test
    public void aPublishWithAnEmptyTitleIsRefusedByTheScreen() throws Exception {
        FansLeaderPublishActivity publish = Robolectric.buildActivity(FansLeaderPublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.edit_content)).setText(TEXT);
        publish.findViewById(R.id.publish).performClick();
        assertEquals("标题不能为空", toast());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void aLikeAndACommentAreCountedInTheDetailAndTheCellAndAReplyTellsTheCommenter() throws Exception {
        create("观影会", 0, new ArrayList<>());
        logIn(FAN, "secret2");
        ListView list = communityTab(1);
        row(list, 0).findViewById(R.id.comment_layout).performClick();
        ActivityDetailActivity detail = next((Activity) list.getContext(), ActivityDetailActivity.class);
        head(detail, R.id.like).performClick();
        waitForToast("喜欢成功");
        assertEquals("1", ((TextView) head(detail, R.id.activity_like_count)).getText().toString());
        assertEquals("1", text(row(list, 0), R.id.zan_count));

        EditText box = detail.findViewById(R.id.feed_detail_comment_cont);
        box.setText("好看");
        detail.findViewById(R.id.feed_detail_comment_send).performClick();
        // A comment under ten characters is refused on the screen, so the check needs no wait.
        assertEquals("最少输入10个字", toast());
        box.setText("这场观影会我一定准时到场");
        detail.findViewById(R.id.feed_detail_comment_send).performClick();
        waitForToast("评论成功");
        ListView comments = detail.findViewById(R.id.comment_list);
        Wait.until(() -> rows(comments) == 1);
        assertEquals("1", ((TextView) head(detail, R.id.activity_comment_count)).getText().toString());
        assertEquals("1", text(row(list, 0), R.id.comment_count));

        logIn(ORGANISER, "secret1");
        // A tap on the first comment, at the header count, switches the box to replying to that
        // commenter.
        comments.performItemClick(null, comments.getHeaderViewsCount(), 0);
        assertEquals("回复：玲粉", box.getHint().toString());
        box.setText("欢迎欢迎，记得提前十分钟到");
        detail.findViewById(R.id.feed_detail_comment_send).performClick();
        waitForToast("回复评论成功");
        Wait.until(() -> rows(comments) == 2);
        assertEquals("这场观影会我一定准时到场", ApiServer.member(FAN).replies.get(0).orig_comment);
    }

    @Test
    public void aFanLoggingInFromTheDetailSignsUpForPointsAndASecondSignUpIsRefused() throws Exception {
        ACTIVITY meet = create("观影会", 0, new ArrayList<>());
        // Clearing "user_info" logs everyone out, so the first apply tap asks the user to log in.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
        // Two detail screens of the same activity: the second still shows it as open after the
        // first signs up, so the server must refuse the repeat.
        ActivityDetailActivity first = detail(meet.id), second = detail(meet.id);
        head(first, R.id.apply).performClick();
        confirm(); // log in
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        logIn(FAN, "secret2");

        head(first, R.id.apply).performClick();
        confirm();
        Wait.until(() -> meet.apply_count == 1);
        Wait.until(() -> ShadowToast.getLatestToast().getView().findViewById(R.id.score_toast_text) != null);
        assertEquals("恭喜您获得积分5分", text(ShadowToast.getLatestToast().getView(), R.id.score_toast_text));
        assertEquals("已报名", ((TextView) head(first, R.id.apply_state)).getText().toString());
        // 10 points from registering + 5 for signing up = 15.
        assertEquals(15, ApiServer.member(FAN).user.score);

        head(second, R.id.apply).performClick();
        confirm();
        waitForToast("您已报名该活动");
    }

    @Test
    public void aSignUpBelowTheLevelIsRefusedByTheServerThenByTheScreen() throws Exception {
        ACTIVITY meet = create("骨灰粉聚会", 0, new ArrayList<>());
        logIn(FAN, "secret2");
        ActivityDetailActivity detail = detail(meet.id);
        // Raised after the screen loaded, so the screen still holds the old level and sends the
        // request, which the server refuses.
        meet.level = Utils.TOLevel(3); // raised by the organiser meanwhile
        head(detail, R.id.apply).performClick();
        confirm();
        waitForToast("对不起，您的等级不够，不能参加报名");

        head(detail(meet.id), R.id.apply).performClick();
        // A freshly opened detail sees the raised level and refuses in a dialog; its text differs
        // from the server's toast, which tells the two refusals apart.
        assertEquals("对不起，你的等级不够，不能参加报名", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.liu_dialog_message));
        assertEquals(0, meet.apply_count);
    }

    @Test
    public void aFanFavouritesAnActivityAndTakesItBack() throws Exception {
        ACTIVITY meet = create("观影会", 0, new ArrayList<>());
        logIn(FAN, "secret2");
        // The collect tap on this screen must do nothing, since it never received an activity.
        ActivityDetailActivity gone = open("no-such-activity"); // its activity never arrives: nothing to act on
        waitForToast("活动不存在");
        head(gone, R.id.collect).performClick();
        ActivityDetailActivity detail = detail(meet.id);
        head(detail, R.id.collect).performClick();
        waitForToast("收藏成功");
        assertEquals("1", ((TextView) head(detail, R.id.activity_collect_count)).getText().toString());
        // Identity, not equality: the favourite holds the server's own activity object.
        assertTrue(ApiServer.member(FAN).favs.get(0).activity == meet);
        head(detail, R.id.collect).performClick();
        waitForToast("取消收藏");
        assertEquals(View.GONE, head(detail, R.id.activity_collect_count).getVisibility());
        assertTrue(ApiServer.member(FAN).favs.isEmpty());
    }

    @Test
    public void anOrganiserOpensTheApplicantsFromTheMessageOfASignUp() throws Exception {
        ACTIVITY meet = create("观影会", 0, new ArrayList<>());
        logIn(FAN, "secret2");
        new ActivityModel(RuntimeEnvironment.getApplication()).apply(meet.id);
        Wait.until(() -> meet.apply_count == 1);
        logIn(ORGANISER, "secret1");
        APPLY_MESSAGE message = new APPLY_MESSAGE(); // as the organiser's messages receive it
        // The JSON round trip gives the message as the app would receive it, apart from the
        // server's object.
        message.fromJson(ApiServer.member(ORGANISER).applies.get(0).toJson());
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        // A null parent is enough for the adapter to draw one cell outside any list.
        View cell = new ApplyMessageAdapter(messages, new ArrayList<>(List.of(message))).getView(0, null, null);
        cell.findViewById(R.id.view_content).performClick();
        ActivityApplyUserList applicants = next(messages, ActivityApplyUserList.class);
        ListView users = applicants.findViewById(R.id.apply_user_list);
        Wait.until(() -> rows(users) == 1);
        View user = users.getAdapter().getView(users.getHeaderViewsCount(), null, users);
        assertEquals("昵称：玲粉", text(user, R.id.nick_name));
        assertEquals(FAN, text(user, R.id.mobile));
        assertEquals("您已成功报名活动「观影会」", ApiServer.member(FAN).applies.get(0).text);
    }

    @Test
    public void onlyAnActivitysOrganiserEditsItOrSeesItsApplicantsAndOnlyOrganisersPublish() throws Exception {
        ACTIVITY meet = create("观影会", 0, new ArrayList<>());
        ApiServer.setGroup("13900000003", ENUM_USER_GROUP.ORGANIZER.value());
        register("13900000003", "secret3", "另一位组织者");
        logIn("13900000003", "secret3");
        ActivityModel activities = new ActivityModel(RuntimeEnvironment.getApplication());
        // Each refusal is about a different rule: editing another organiser's activity, viewing
        // its applicants, and a fan creating one.
        activities.modifyActivity(meet.id, "改掉别人的活动", TEXT, Utils.TOLevel(0), "北京市", new ArrayList<>(), 0, 0);
        waitForToast("只能修改自己发起的活动");
        new MessageModel(RuntimeEnvironment.getApplication()).getActivityUserList(meet.id);
        waitForToast("只有活动的发起人才能查看报名用户");
        logIn(FAN, "secret2");
        activities.createActivity("粉丝的活动", TEXT, Utils.TOLevel(0), "北京市", new ArrayList<>(), 0, 0);
        waitForToast("只有组织者才能发起和修改活动");
        activities.activityLike(meet.id);
        Wait.until(() -> meet.like_count == 1);
        // The second like by the same fan is refused and the count stays at 1.
        activities.activityLike(meet.id);
        waitForToast("您已喜欢过");
        // Nothing refused above changed the server: the title stays, and there is still a single
        // activity.
        assertEquals(1, meet.like_count);
        assertEquals("观影会", meet.title);
        assertEquals(1, ApiServer.activities.size());
    }
}
