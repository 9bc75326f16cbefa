/*
 * Walks through the two-step password reset against ApiServer, then logs in with the new password.
 * Step one requests a code, reads it with ApiServer.lastCode, and its next tap starts step two.
 * Step two sets and confirms the new password, and its submit finishes both steps. A login with
 * the new password must then succeed.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindPasswordTest extends AppTest {
    private static final String PHONE = "13800000002";

    @Test
    public void aForgottenPasswordIsResetThenTheUserLogsInWithTheNewOne() throws Exception {
        // Step one is built before the user is registered; the phone is only sent when the code
        // button is tapped.
        FindPasswordStepOneActivity stepOne = Robolectric.buildActivity(FindPasswordStepOneActivity.class).setup().get();
        register(PHONE, "old123", "玲粉二号");

        ((EditText) stepOne.findViewById(R.id.phone)).setText(PHONE);
        stepOne.findViewById(R.id.get_vetify_code).performClick();
        // The code is sent asynchronously, so lastCode stays null until the server has issued one.
        Wait.until(() -> ApiServer.lastCode(PHONE) != null);
        ((EditText) stepOne.findViewById(R.id.vetify_code)).setText(ApiServer.lastCode(PHONE));
        stepOne.findViewById(R.id.next).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        Wait.until(() -> shadowOf(stepOne).peekNextStartedActivity() != null);

        Intent toStepTwo = shadowOf(stepOne).getNextStartedActivity();
        // Step two is started from step one's own intent, so every extra step one put in it
        // reaches step two.
        FindPasswordStepTwoActivity stepTwo = Robolectric.buildActivity(FindPasswordStepTwoActivity.class, toStepTwo).setup().get();
        ((EditText) stepTwo.findViewById(R.id.new_psd)).setText("new456");
        ((EditText) stepTwo.findViewById(R.id.new_psd_re)).setText("new456");
        // Both password fields must mask their input, as checked by AccountTest.hides.
        assertTrue(AccountTest.hides(stepTwo, R.id.new_psd) && AccountTest.hides(stepTwo, R.id.new_psd_re));
        stepTwo.findViewById(R.id.submit).performClick();
        Wait.until(stepOne::isFinishing); // step two's Message (what 4) closes step one
        assertTrue(stepTwo.isFinishing());
        assertTrue(stepOne.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("new456");
        login.findViewById(R.id.login_button).performClick();
        Wait.until(login::isFinishing);
        // A successful login is recorded as "isLogin" in the "user_info" preferences.
        assertTrue(login.getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("isLogin", false));
        // A successful login also opens the main activity.
        assertEquals(LiujialingMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
