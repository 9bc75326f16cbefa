/*
 * Drives the messages screen against the local ApiServer. The @Before step registers and logs in
 * one fan for every test. Where a test needs replies or sign-ups, it creates them through the
 * app's own models. It then opens the screen and checks its lists, unread dots and the personal
 * centre's unread count. The two system messages on every fresh account are the baseline, so the
 * expected counts of 2, 3 and 1 are that baseline plus what a test adds or reads. Tests that need
 * an organiser switch accounts with logIn between requests, so each request is made as the
 * intended user.
 */
package com.braneza.liujialing.Activity;

import static com.braneza.liujialing.Activity.PersonalCentreTest.centre;
import static com.braneza.liujialing.Activity.PersonalCentreTest.answer;
import static com.braneza.liujialing.Activity.PersonalCentreTest.postActivity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MyMessageActivityTest extends AppTest {
    @Before
    public void logInAUser() throws Exception {
        register("13900000021", "secret1", "消息粉");
        logIn("13900000021", "secret1");
    }

    /**
     * Adapter positions count header views first, so the data row is offset by them; with one
     * header, row 0 is position 1. Passing null as convertView asks the adapter for a new view
     * instead of reusing one.
     */
    private static View cell(ListView list, int row) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    @Test
    public void readingAMessageLowersTheUnreadMark() throws Exception {
        ActivityController<ProfileForFans> centre = centre();
        TextView mark = centre.get().findViewById(R.id.member_unread_count);
        // The centre fills its unread count asynchronously, so the test waits for the baseline of
        // 2 before tapping through.
        Wait.until(() -> "2".equals(mark.getText().toString()));
        centre.get().findViewById(R.id.my_messge).performClick();
        // The newest message is expected first, so row 0 is the meeting notice.
        MyMessageActivity messages = next(centre.get());
        ListView list = messages.findViewById(R.id.sys_message_list);
        Wait.until(() -> rows(list) == 2);
        View newest = cell(list, 0);
        assertEquals("七月北京粉丝见面会开始报名，详情：http://www.example.com/meeting", ((TextView) newest.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.unread).getVisibility());

        // Tapping the content hides the dot on this same cell. A newly built cell for row 0 then
        // shows the dot gone as well, which proves the adapter's data changed and not only the
        // view.
        newest.findViewById(R.id.view_content).performClick();
        Wait.until(() -> newest.findViewById(R.id.unread).getVisibility() == View.GONE);
        assertEquals(View.GONE, cell(list, 0).findViewById(R.id.unread).getVisibility()); // reloaded as read
        // Pausing and resuming makes the centre fetch its count again, and one read message takes
        // it from 2 to 1.
        centre.pause().resume();
        Wait.until(() -> "1".equals(mark.getText().toString()));
        assertEquals("1", mark.getText().toString());
    }

    @Test
    public void aReplyToTheUsersCommentArrivesUnreadAndReadingItLowersTheMark() throws Exception {
        // The organiser's group is set ahead of registration, so this account can post the
        // activity the fan comments on.
        ApiServer.setGroup("13900000022", ENUM_USER_GROUP.ORGANIZER.value());
        register("13900000022", "secret1", "组织者");
        logIn("13900000022", "secret1");
        String meet = postActivity("观影会");
        logIn("13900000021", "secret1");
        ActivityModel activities = new ActivityModel(RuntimeEnvironment.getApplication());
        // The comment id from the reply's comment object is what the organiser's reply points at
        // below.
        String comment = answer(activities, m -> m.sendCommentApi(meet, "这场观影会我一定准时到场")).getJSONObject("comment").getString("id");
        logIn("13900000022", "secret1");
        answer(new ActivityModel(RuntimeEnvironment.getApplication()), m -> m.replyCommentApi(meet, "欢迎欢迎，记得提前十分钟到", comment));

        logIn("13900000021", "secret1");
        ActivityController<ProfileForFans> centre = centre();
        TextView mark = centre.get().findViewById(R.id.member_unread_count);
        Wait.until(() -> "3".equals(mark.getText().toString())); // the reply and the two system messages
        assertEquals("3", mark.getText().toString());
        centre.get().findViewById(R.id.my_messge).performClick();
        MyMessageActivity messages = next(centre.get());
        // Switches to the reply tab, whose list and dot are checked next.
        messages.findViewById(R.id.reply_message).performClick();
        ListView list = messages.findViewById(R.id.reply_message_list);
        Wait.until(() -> rows(list) == 1);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.unread_reply).getVisibility());
        View reply = cell(list, 0);
        // trim() drops padding around the texts, so only the name, the colon and the reply text
        // are compared.
        assertEquals("组织者 ：欢迎欢迎，记得提前十分钟到", ((TextView) reply.findViewById(R.id.text)).getText().toString().trim());
        assertEquals("回复我的评论 “这场观影会我一定准时到场”", ((TextView) reply.findViewById(R.id.comment)).getText().toString().trim());

        reply.findViewById(R.id.view_content).performClick();
        // The tap starts another screen carrying the activity id as the activity_id extra. It also
        // marks the reply read, which clears the tab's dot and lowers the count from 3 to 2.
        assertEquals(meet, shadowOf(messages).getNextStartedActivity().getStringExtra("activity_id"));
        Wait.until(() -> messages.findViewById(R.id.unread_reply).getVisibility() == View.GONE);
        assertEquals(View.GONE, cell(list, 0).findViewById(R.id.unread).getVisibility());
        centre.pause().resume();
        Wait.until(() -> "2".equals(mark.getText().toString()));
        assertEquals("2", mark.getText().toString());
    }

    @Test
    public void readAllMarksTheTabsMessagesRead() throws Exception {
        // The screen is built directly rather than through the centre, because only its own state
        // is checked; the system list is used without choosing a tab.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.sys_message_list);
        Wait.until(() -> rows(list) == 2);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.unread_sys).getVisibility());
        messages.findViewById(R.id.all_read).performClick();
        // Waiting on the second row and then checking the first proves both rows were marked, and
        // the tab's dot goes with them.
        Wait.until(() -> cell(list, 1).findViewById(R.id.unread).getVisibility() == View.GONE);
        assertEquals(View.GONE, cell(list, 0).findViewById(R.id.unread).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.unread_sys).getVisibility());
    }

    @Test
    public void deleteOneThenClearTheTabAndItsUnreadDot() throws Exception {
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.sys_message_list);
        Wait.until(() -> rows(list) == 2);
        // A long press asks for confirmation in a dialog. Its positive button deletes the newest
        // message, which leaves the welcome message as row 0.
        cell(list, 0).findViewById(R.id.view_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        Wait.until(() -> rows(list) == 1);
        assertEquals("欢迎加入刘嘉玲粉丝俱乐部！", ((TextView) cell(list, 0).findViewById(R.id.text)).getText().toString());

        // Clearing the tab empties the list, hides its dot and leaves the clear-all button
        // unclickable, with nothing left to delete.
        messages.findViewById(R.id.all_delete).performClick();
        Wait.until(() -> rows(list) == 0);
        assertEquals(View.GONE, messages.findViewById(R.id.unread_sys).getVisibility());
        assertEquals(false, messages.findViewById(R.id.all_delete).isClickable());
    }

    @Test
    public void aSignUpMessageDeletedFromItsRowLeavesTheList() throws Exception {
        ApiServer.setGroup("13900000022", ENUM_USER_GROUP.ORGANIZER.value());
        register("13900000022", "secret1", "组织者");
        logIn("13900000022", "secret1");
        String meet = postActivity("观影会");
        logIn("13900000021", "secret1");
        // Signing up for the activity produces the sign-up message that the apply tab lists.
        answer(new ActivityModel(RuntimeEnvironment.getApplication()), m -> m.apply(meet));
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        messages.findViewById(R.id.apply_message).performClick();
        ListView list = messages.findViewById(R.id.apply_message_list);
        Wait.until(() -> rows(list) == 1);
        assertEquals("您已成功报名活动「观影会」", ((TextView) cell(list, 0).findViewById(R.id.text)).getText().toString());
        // A sign-up row is deleted through the same confirmation dialog as a system message.
        cell(list, 0).findViewById(R.id.view_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        Wait.until(() -> rows(list) == 0);
        assertEquals(0, rows(list));
    }
}
