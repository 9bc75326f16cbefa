/*
 * Drives the account screens the way a user taps through them, against the ApiServer that the
 * inherited AppTest helpers (register, logIn, next, toast) share with every test here. Each test
 * starts from a screen built by Robolectric, types into its fields with type, taps its buttons,
 * and follows the screen each tap opens with next. Where a step goes to the server, the test polls
 * with Wait.until until the screen reacts. Results are checked in three places: the toasts shown,
 * the "user_info" preferences the app writes, and ApiServer's members and tokens. Checks the
 * screen makes by itself are asserted at once, with no wait.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.component.UISwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register, log in and out, change the password: the account screens as a user reaches them. */
public class AccountTest extends AppTest {
    /**
     * Phone shared by the tests that register or log in a single user; the second number,
     * 13900000015, is kept apart from it so the two accounts never collide.
     */
    static final String PHONE = "13900000014";

    @Test
    public void registersFromTheLoginScreenWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phone, PHONE);
        register.findViewById(R.id.get_vetify_code).performClick();
        // The disabled phone field shows the server accepted the code request, so
        // ApiServer.lastCode(PHONE) below has a code to return.
        Wait.until(() -> !register.findViewById(R.id.phone).isEnabled()); // locked once the code is sent
        type(register, R.id.nikc_name, "玲粉十四");
        type(register, R.id.psd, "secret1");
        assertTrue(hides(register, R.id.psd));
        type(register, R.id.vetify_code, ApiServer.lastCode(PHONE));
        register.findViewById(R.id.register).performClick();
        Wait.until(register::isFinishing);
        assertEquals("注册成功", toast());
        assertTrue(prefs().getBoolean("isLogin", false));
        assertTrue(prefs().getString("user", "").contains("玲粉十四"));
        // Ties the token saved in the preferences to the member just created: ApiServer.tokens
        // maps that token to the same member object stored under PHONE.
        assertEquals(ApiServer.members.get(PHONE), ApiServer.tokens.get(prefs().getString("user_token", "")));
        next(register, LiujialingMainActivity.class);
    }

    /**
     * Registers 13900000015 through the helper first, so a code request for that number is refused
     * by the server while PHONE can still go through.
     */
    @Test
    public void registerShowsItsOwnChecksAndTheServersRefusals() throws Exception {
        register("13900000015", "secret2", "先来的");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone, "13900000015");
        register.findViewById(R.id.get_vetify_code).performClick();
        Wait.until(() -> toast().equals("该手机号已注册"));
        assertEquals("该手机号已注册", toast());

        type(register, R.id.phone, PHONE);
        register.findViewById(R.id.get_vetify_code).performClick();
        Wait.until(() -> !register.findViewById(R.id.phone).isEnabled());
        type(register, R.id.nikc_name, "玲粉#14");
        type(register, R.id.psd, "secret1");
        // Picks a code that is sure to differ from the one sent: if the last code is "000000" it
        // types "111111", otherwise "000000", so the server must refuse it.
        type(register, R.id.vetify_code, "000000".equals(ApiServer.lastCode(PHONE)) ? "111111" : "000000");
        register.findViewById(R.id.register).performClick();
        // The nickname with "#" is refused at once, with no wait, so this check happens on the
        // screen before any request is sent.
        assertEquals("特殊字符不可用~", toast());
        type(register, R.id.nikc_name, "玲粉十四");
        register.findViewById(R.id.register).performClick();
        Wait.until(() -> toast().equals("验证码错误"));
        assertTrue(register.findViewById(R.id.vetify_code).hasFocus());
        assertFalse(register.isFinishing());
        // A refused code must leave no member behind for PHONE.
        assertFalse(ApiServer.members.containsKey(PHONE));
    }

    /**
     * Two accounts are registered so that logging one out and the other in shows that each keeps
     * its own push setting.
     */
    @Test
    public void logsOutFromTheSettingsThenAnotherAccountLogsIn() throws Exception {
        register(PHONE, "secret1", "玲粉十四");
        register("13900000015", "secret2", "先来的");
        logIn("13900000015", "secret2");
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        PersonalCenterSetUpActivity settings = settings(main);
        settings.findViewById(R.id.message_switch_button).performClick(); // this account's push off
        Wait.until(() -> !prefs().getBoolean("push", true));
        settings.findViewById(R.id.log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_log_out).performClick();
        assertFalse(prefs().getBoolean("isLogin", true));
        // Expects an empty string where the default is null, so logging out keeps the "user_token"
        // key and only empties it.
        assertEquals("", prefs().getString("user_token", null));
        main = next(settings, LiujialingMainActivity.class);
        main.findViewById(R.id.person_center).performClick();
        // Logged out, the same person_center tap opens VisitorProfileAcitivty instead of
        // ProfileForFans, and its settings hide log_out.
        VisitorProfileAcitivty visitor = next(main, VisitorProfileAcitivty.class);
        visitor.findViewById(R.id.setting).performClick();
        assertEquals(View.GONE, next(visitor, PersonalCenterSetUpActivity.class).findViewById(R.id.log_out).getVisibility());

        visitor.findViewById(R.id.login).performClick();
        LoginActivity login = next(visitor, LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "wrong1");
        login.findViewById(R.id.login_button).performClick();
        Wait.until(() -> toast().equals("密码错误"));
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        type(login, R.id.login_password, "secret1");
        login.findViewById(R.id.login_button).performClick();
        Wait.until(login::isFinishing);
        assertTrue(prefs().getBoolean("isLogin", false));
        assertTrue(((UISwitchButton) settings(next(login, LiujialingMainActivity.class)).findViewById(R.id.message_switch_button)).isChecked()); // its own push, on
    }

    /**
     * The mismatch between the two new passwords is caught on the screen, asserted at once; the
     * wrong current password needs a server reply, hence the wait.
     */
    @Test
    public void changesThePasswordThenLogsInWithTheNewOne() throws Exception {
        PersonalCenterSetUpActivity settings = loggedInSettings();
        settings.findViewById(R.id.reset_password).performClick();
        ResetPasswordActivity reset = next(settings, ResetPasswordActivity.class);
        type(reset, R.id.current_password, "wrong1");
        type(reset, R.id.new_password, "new456");
        type(reset, R.id.confirm_new_password, "new457");
        assertTrue(hides(reset, R.id.current_password) && hides(reset, R.id.new_password) && hides(reset, R.id.confirm_new_password));
        reset.findViewById(R.id.confirm_password_submit).performClick();
        assertEquals("两次密码输入不一致，请重新输入", toast());
        type(reset, R.id.confirm_new_password, "new456");
        reset.findViewById(R.id.confirm_password_submit).performClick();
        Wait.until(() -> toast().equals("原密码错误"));
        assertFalse(reset.isFinishing());
        type(reset, R.id.current_password, "secret1");
        reset.findViewById(R.id.confirm_password_submit).performClick();
        Wait.until(reset::isFinishing);

        // Logging in with the new password proves the server stored it.
        logIn(PHONE, "new456");
        assertEquals("登录成功", toast());
    }

    /**
     * The contrast with registration: there the phone field locks once a code is sent, while here
     * a refused request must leave it editable.
     */
    @Test
    public void aRefusedCodeRequestLeavesTheForgottenPasswordPhoneEditable() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_password).performClick();
        FindPasswordStepOneActivity stepOne = next(login, FindPasswordStepOneActivity.class);
        type(stepOne, R.id.phone, PHONE);
        stepOne.findViewById(R.id.get_vetify_code).performClick();
        Wait.until(() -> toast().equals("该手机号未注册"));
        assertEquals("该手机号未注册", toast());
        assertTrue(stepOne.findViewById(R.id.phone).isEnabled());
    }

    /** A user registered and logged in, at the settings of the personal centre. */
    static PersonalCenterSetUpActivity loggedInSettings() throws Exception {
        register(PHONE, "secret1", "玲粉十四");
        logIn(PHONE, "secret1");
        return settings(Robolectric.buildActivity(LiujialingMainActivity.class).setup().get());
    }

    /** The settings, from the personal centre that the main screen opens for the stored user. */
    static PersonalCenterSetUpActivity settings(LiujialingMainActivity main) throws Exception {
        // Follows the logged-in route only: a logged-out main screen opens VisitorProfileAcitivty,
        // and next would not find ProfileForFans.
        main.findViewById(R.id.person_center).performClick();
        ProfileForFans centre = next(main, ProfileForFans.class);
        centre.findViewById(R.id.right_tv).performClick();
        return next(centre, PersonalCenterSetUpActivity.class);
    }

    /**
     * setText replaces whatever the field holds, so typing into a field again, as the tests do
     * after a refusal, overwrites the earlier text.
     */
    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Whether the field hides what is typed, as a password field does. */
    static boolean hides(Activity screen, int field) {
        // Checks the field's transformation method, which is how a field hides its text, rather
        // than its input type.
        return ((EditText) screen.findViewById(field)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    static SharedPreferences prefs() {
        // The "user_info" file is where the app keeps isLogin, user, user_token and push;
        // CommunityTest clears the same file to log out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }
}
