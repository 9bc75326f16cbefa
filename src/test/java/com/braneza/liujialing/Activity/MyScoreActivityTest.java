/*
 * Checks the score history screen opened from a fan's personal centre. The test seeds entries on
 * the server, then checks the total, the newest-first order and the extra page loaded through the
 * list's footer.
 */
package com.braneza.liujialing.Activity;

import static com.braneza.liujialing.Activity.PersonalCentreTest.openCentre;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Test;

public class MyScoreActivityTest extends AppTest {
    /**
     * Offsets past header views, so row 0 is the first entry.
     */
    private static String row(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheScoreHistoryPageByPage() throws Exception {
        register("13900000011", "secret1", "积分粉");
        ApiServer.Member member = ApiServer.member("13900000011");
        // Registration gives 10, nine sign-ups add 45 and the trial takes 20, so the total is 10 +
        // 45 - 20 = 35 over eleven entries.
        for (int i = 0; i < 9; i++) ApiServer.addScore(member, 5, "报名活动", "见面会" + i); // what sign-ups earn
        ApiServer.addScore(member, -20, "申请试用", "焕颜凝萃面膜"); // what a trial costs
        logIn("13900000011", "secret1");
        ProfileForFans centre = openCentre();
        centre.findViewById(R.id.member_my_score).performClick();
        MyScoreActivity score = next(centre);
        ListView history = score.findViewById(R.id.score_histrory);
        TextView total = score.findViewById(R.id.score);
        // The first page holds ten rows, so the eleventh and oldest entry waits behind the footer.
        Wait.until(() -> rows(history) == 10 && total.getText().length() > 0);
        assertEquals("35", total.getText().toString());
        assertEquals("-20", row(history, 0, R.id.score));
        assertEquals("申请试用", row(history, 0, R.id.action));

        history.getAdapter().getView(history.getAdapter().getCount() - 1, null, history).performClick(); // the load-more footer
        Wait.until(() -> rows(history) == 11);
        // The extra page brings the registration entry, which is shown with a plus sign.
        assertEquals("+10", row(history, 10, R.id.score));
        assertEquals("注册", row(history, 10, R.id.action));
    }
}
