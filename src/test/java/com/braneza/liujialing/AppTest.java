package com.braneza.liujialing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import com.braneza.liujialing.Activity.LoginActivity;
import com.braneza.liujialing.Model.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/**
 * A test of the app against the API server stand-in, started fresh for each test on a free port.
 * The screens that a test opened are closed when it ends, so that none is left on the EventBus
 * (which lives as long as the test JVM) to answer a later test's events with its user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:" + ApiServer.start(0) + "/";
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity screen, Bundle state) { screens.add(screen); }
            public void onActivityStarted(Activity screen) {}
            public void onActivityResumed(Activity screen) {}
            public void onActivityPaused(Activity screen) {}
            public void onActivityStopped(Activity screen) {}
            public void onActivitySaveInstanceState(Activity screen, Bundle state) {}
            public void onActivityDestroyed(Activity screen) {}
        });
    }

    @After
    public void stopServer() {
        for (Activity screen : screens) ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(screen), "controller")).close();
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

    /** The screen that `from` started, checked to be `screen`, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that `from` started, whatever it is, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The latest ToastView's text; "" when there is none or it has no text (a points toast). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text == null ? "" : text.getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pulls a list (at its top) down far enough to refresh it. */
    public static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Taps a horizontal strip's item (a laid-out child) where the user sees it. */
    public static void tap(ViewGroup strip, int i) throws Exception {
        float x = strip.getChildAt(i).getLeft() + 1 - strip.getScrollX();
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1, 0));
        Wait.until(() -> true);
    }

    /** A list's rows, its headers and footers aside; 0 before it has an adapter. */
    public static int rows(ListView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
