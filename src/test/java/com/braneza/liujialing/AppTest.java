package com.braneza.liujialing;

import android.widget.EditText;

import apiserver.ApiServer;
import com.braneza.liujialing.Activity.LoginActivity;
import com.braneza.liujialing.Model.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A test of the app against the API server stand-in, started fresh for each test on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServer() throws Exception {
        LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:" + ApiServer.start(0) + "/";
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        ImageLoader.getInstance().destroy();
    }

    /** Registers the phone's user through UserModel, with the code the stand-in issued. */
    public static void register(String phone, String password, String nickname) throws Exception {
        UserModel users = new UserModel(Robolectric.buildActivity(LoginActivity.class).setup().get());
        users.getVetifyCode(phone);
        Wait.until(() -> ApiServer.lastCode(phone) != null);
        users.register(phone, password, ApiServer.lastCode(phone), nickname);
        Wait.until(() -> ApiServer.lastCode(phone) == null);
    }

    /** Logs in through LoginActivity, which stores the user as the app reads it. */
    public static void logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        Wait.until(login::isFinishing);
    }
}
