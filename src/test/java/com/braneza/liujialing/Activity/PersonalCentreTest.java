package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PersonalCentreTest extends AppTest {
    /** Starts the screen that the given one has just asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> started(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return PersonalCentreTest.<T>started(from).get();
    }

    /** Taps the top bar's personal-centre button and starts the screen it opens. */
    static <T extends Activity> ActivityController<T> centre() throws ClassNotFoundException {
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        main.findViewById(R.id.person_center).performClick();
        return started(main);
    }

    static <T extends Activity> T openCentre() throws ClassNotFoundException {
        return PersonalCentreTest.<T>centre().get();
    }

    @Test
    public void eachGroupOpensItsOwnCentreWithItsDataScoreAndUnreadMark() throws Exception {
        ApiServer.setGroup("13900000002", ENUM_USER_GROUP.ORGANIZER.value());
        ApiServer.setGroup("13900000003", ENUM_USER_GROUP.ADMIN.value());
        Class<?>[] centres = {ProfileForFans.class, OrganizerFansActivity.class, JialingCenterActivity.class};
        int[][] views = {{R.id.member_user_name, R.id.member_user_score, R.id.member_unread_count},
                {R.id.organizer_user_name, R.id.organizer_user_score, R.id.organizer_unread_count},
                {R.id.member_user_name, R.id.member_user_score, R.id.member_unread_count}};
        for (int i = 0; i < 3; i++) {
            register("1390000000" + (i + 1), "secret1", "粉丝" + i);
            logIn("1390000000" + (i + 1), "secret1");
            Activity centre = openCentre();
            assertEquals(centres[i], centre.getClass());
            TextView name = centre.findViewById(views[i][0]), unread = centre.findViewById(views[i][2]);
            Wait.until(() -> name.getText().length() > 0 && unread.getVisibility() == View.VISIBLE);
            assertEquals("粉丝" + i, name.getText().toString());
            assertEquals("10", ((TextView) centre.findViewById(views[i][1])).getText().toString()); // registering earns 10
            assertEquals("2", unread.getText().toString()); // the data file's two system messages
        }
    }

    @Test
    public void aVisitorsCentreLeadsToLogIn() throws Exception {
        Activity centre = openCentre();
        assertEquals(VisitorProfileAcitivty.class, centre.getClass());
        centre.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
