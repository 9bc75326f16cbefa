/*
 * Tests the centre that each kind of user is sent to, and holds static helpers that the other
 * screen tests import. started and centre drive the main screen's centre button through
 * Robolectric. answer turns one asynchronous model request into its first JSON reply, and
 * postActivity uses answer to create an activity as the logged-in organiser. The tests log in as
 * each user and check the names, score, unread count, level icons and lists that the centre loads.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.ZalteZa.Utils.Utils;
import com.ZalteZa.model.BaseModel;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PersonalCentreTest extends AppTest {
    /** Starts the screen that the given one has just asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> started(Activity from) throws ClassNotFoundException {
        // Robolectric records the intent instead of starting it, so the class it names is built
        // with that same intent and its extras reach the new screen. The unchecked cast means the
        // caller's T must match that class, or a ClassCastException is raised where the result is
        // used.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Taps the top bar's personal-centre button and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> centre() throws ClassNotFoundException {
        // A fresh main screen is built on each call, so the centre opened matches whoever is
        // logged in at that moment.
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        main.findViewById(R.id.person_center).performClick();
        return started(main);
    }

    static <T extends Activity> T openCentre() throws ClassNotFoundException {
        // The explicit type argument lets callers assign the result straight to the centre class
        // they expect.
        return PersonalCentreTest.<T>centre().get();
    }

    /** Sends a request through a fresh model of the app and returns the reply once it has come. */
    static <M extends BaseModel> JSONObject answer(M model, Consumer<M> send) throws InterruptedException {
        // The callback collects every reply but only the first is returned; the list is read after
        // Wait.until has seen it non-empty.
        List<JSONObject> replies = new ArrayList<>();
        // The listener is added before the request is sent, so a quick reply is not missed.
        model.addResponseListener((url, jo, status) -> replies.add(jo));
        send.accept(model);
        Wait.until(() -> !replies.isEmpty());
        return replies.get(0);
    }

    /** An activity posted by the logged-in organiser, as the publish screen sends it; returns its id. */
    static String postActivity(String title) throws InterruptedException {
        // Only the title varies between posts, because the text, level, city, empty list and
        // coordinates 39.9 and 116.4 are fixed. The new id is read from the reply's activity
        // object.
        return answer(new ActivityModel(RuntimeEnvironment.getApplication()), m -> m.createActivity(title, "周六下午三点，一起看嘉玲的新片，看完聊聊天",
                Utils.TOLevel(0), "北京市", new ArrayList<>(), 39.9, 116.4)).optJSONObject("activity").optString("id");
    }

    /**
     * Offsets past header views, so row 0 is the first entry.
     */
    private static String row(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void eachGroupOpensItsOwnCentreWithItsDataAndAFavouriteTakenBackThere() throws Exception {
        // Phones 2 and 3 become organiser and admin before the loop registers them. Phone 1 is not
        // changed and reaches the fan centre.
        ApiServer.setGroup("13900000002", ENUM_USER_GROUP.ORGANIZER.value());
        ApiServer.setGroup("13900000003", ENUM_USER_GROUP.ADMIN.value());
        Class<?>[] centres = {ProfileForFans.class, OrganizerFansActivity.class, JialingCenterActivity.class};
        // Each row lists one centre's ids in the same order: name, score, unread count,
        // favourites, first and second level icon. The admin row reuses the fan's ids.
        int[][] views = {{R.id.member_user_name, R.id.member_user_score, R.id.member_unread_count, R.id.fans_my_collect, R.id.member_user_level1, R.id.member_user_level2},
                {R.id.organizer_user_name, R.id.organizer_user_score, R.id.organizer_unread_count, R.id.fans_organizer_collect, R.id.organizer_user_level1, R.id.organizer_user_level2},
                {R.id.member_user_name, R.id.member_user_score, R.id.member_unread_count, R.id.fans_my_collect, R.id.member_user_level1, R.id.member_user_level2}};
        for (int i = 0; i < 3; i++) {
            register("1390000000" + (i + 1), "secret1", "粉丝" + i);
            logIn("1390000000" + (i + 1), "secret1");
            // Each user stars feed f1 first, so the favourites list has one row to show and then
            // take back.
            answer(new FeedModel(RuntimeEnvironment.getApplication()), m -> m.feedStar("f1"));
            Activity centre = openCentre();
            assertEquals(centres[i], centre.getClass());
            TextView name = centre.findViewById(views[i][0]), unread = centre.findViewById(views[i][2]);
            ListView favourites = centre.findViewById(views[i][3]);
            // Name, unread count and favourites load separately, so the wait covers all three.
            Wait.until(() -> name.getText().length() > 0 && unread.getVisibility() == View.VISIBLE && rows(favourites) == 1);
            assertEquals("粉丝" + i, name.getText().toString());
            assertEquals("10", ((TextView) centre.findViewById(views[i][1])).getText().toString()); // registering earns 10
            assertEquals(View.VISIBLE, centre.findViewById(views[i][4]).getVisibility()); // level 1: one level icon
            assertEquals(View.GONE, centre.findViewById(views[i][5]).getVisibility());
            assertEquals("2", unread.getText().toString()); // the data file's two system messages
            assertEquals("嘉玲出席慈善晚宴", row(favourites, 0, R.id.feed_title));

            // Tapping the star on the first favourite takes it back, and the list empties without
            // the centre being reopened.
            favourites.getAdapter().getView(favourites.getHeaderViewsCount(), null, favourites).findViewById(R.id.feed_star_layout).performClick();
            Wait.until(() -> rows(favourites) == 0);
            assertEquals(0, rows(favourites));
        }
    }

    @Test
    public void aVisitorsCentreLeadsToLogIn() throws Exception {
        // Nobody is logged in here, so the centre opens as the visitor screen.
        Activity centre = openCentre();
        assertEquals(VisitorProfileAcitivty.class, centre.getClass());
        centre.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCentresListTheActivitiesJoinedAndFavouredAndThoseTheOrganiserPosted() throws Exception {
        ApiServer.setGroup("13900000004", ENUM_USER_GROUP.ORGANIZER.value());
        register("13900000004", "secret1", "组织者");
        register("13900000005", "secret1", "玲粉");
        logIn("13900000004", "secret1");
        String meet = postActivity("观影会");
        postActivity("读书会");
        logIn("13900000005", "secret1");
        // The fan signs up for and favours only the first activity, so each fan list holds one row
        // while the organiser's list holds both.
        answer(new ActivityModel(RuntimeEnvironment.getApplication()), m -> m.apply(meet));
        answer(new ActivityModel(RuntimeEnvironment.getApplication()), m -> m.activityFav(meet));

        ProfileForFans fan = openCentre();
        ListView favourites = fan.findViewById(R.id.fans_my_collect);
        Wait.until(() -> rows(favourites) == 1);
        assertEquals("观影会", row(favourites, 0, R.id.activity_title));
        fan.findViewById(R.id.participation_activity).performClick();
        ListView joined = fan.findViewById(R.id.fans_participate_activities);
        Wait.until(() -> rows(joined) == 1);
        assertEquals("观影会", row(joined, 0, R.id.activity_title));

        logIn("13900000004", "secret1");
        OrganizerFansActivity organiser = openCentre();
        organiser.findViewById(R.id.organizer_participation_activity).performClick();
        ListView posted = organiser.findViewById(R.id.initiate_organizer_activities);
        Wait.until(() -> rows(posted) == 2);
        // The second activity posted comes first, so the organiser's list runs newest first.
        assertEquals("读书会", row(posted, 0, R.id.activity_title));
    }
}
