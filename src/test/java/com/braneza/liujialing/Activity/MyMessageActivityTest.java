package com.braneza.liujialing.Activity;

import static com.braneza.liujialing.Activity.PersonalCentreTest.centre;
import static com.braneza.liujialing.Activity.PersonalCentreTest.next;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MyMessageActivityTest extends AppTest {
    @Before
    public void logInAUser() throws Exception {
        register("13900000021", "secret1", "消息粉");
        logIn("13900000021", "secret1");
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View cell(ListView list, int row) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    @Test
    public void readingAMessageLowersTheUnreadMark() throws Exception {
        ActivityController<ProfileForFans> centre = centre();
        TextView mark = centre.get().findViewById(R.id.member_unread_count);
        Wait.until(() -> "2".equals(mark.getText().toString()));
        centre.get().findViewById(R.id.my_messge).performClick();
        MyMessageActivity messages = next(centre.get());
        ListView list = messages.findViewById(R.id.sys_message_list);
        Wait.until(() -> rows(list) == 2);
        View newest = cell(list, 0);
        assertEquals("七月北京粉丝见面会开始报名，详情：http://www.example.com/meeting", ((TextView) newest.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.unread).getVisibility());

        newest.findViewById(R.id.view_content).performClick();
        Wait.until(() -> newest.findViewById(R.id.unread).getVisibility() == View.GONE);
        assertEquals(View.GONE, cell(list, 0).findViewById(R.id.unread).getVisibility()); // reloaded as read
        centre.pause().resume();
        Wait.until(() -> "1".equals(mark.getText().toString()));
        assertEquals("1", mark.getText().toString());
    }

    @Test
    public void readAllMarksTheTabsMessagesRead() throws Exception {
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.sys_message_list);
        Wait.until(() -> rows(list) == 2);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.unread_sys).getVisibility());
        messages.findViewById(R.id.all_read).performClick();
        Wait.until(() -> cell(list, 1).findViewById(R.id.unread).getVisibility() == View.GONE);
        assertEquals(View.GONE, cell(list, 0).findViewById(R.id.unread).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.unread_sys).getVisibility());
    }

    @Test
    public void deleteOneThenClearTheTabAndItsUnreadDot() throws Exception {
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.sys_message_list);
        Wait.until(() -> rows(list) == 2);
        cell(list, 0).findViewById(R.id.view_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        Wait.until(() -> rows(list) == 1);
        assertEquals("欢迎加入刘嘉玲粉丝俱乐部！", ((TextView) cell(list, 0).findViewById(R.id.text)).getText().toString());

        messages.findViewById(R.id.all_delete).performClick();
        Wait.until(() -> rows(list) == 0);
        assertEquals(View.GONE, messages.findViewById(R.id.unread_sys).getVisibility());
        assertEquals(false, messages.findViewById(R.id.all_delete).isClickable());
    }
}
