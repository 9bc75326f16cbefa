/*
 * Tests UserModel and UploadFileModel against ApiServer, which is started on a free port before
 * each test and stopped after it. SERVER_ADDRESS points at that port while the test runs and is
 * set back to the fixed local address afterwards. Every reply the models send to the shared
 * listener is appended to urls and replies, so position k in both lists is the (k+1)th reply.
 * reply(n) runs the main looper until n replies have come in, so each test must read replies in
 * the order its requests were made.
 */
package com.braneza.liujialing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import apiserver.ApiServer;
import com.ZalteZa.model.BusinessResponse;
import com.braneza.liujialing.Model.UploadFileModel;
import com.braneza.liujialing.Model.UserModel;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
    private final List<String> urls = new ArrayList<>();
    private final List<JSONObject> replies = new ArrayList<>();
    /**
     * Appends the url and JSON of each reply in arrival order, so urls.get(k) always belongs to
     * replies.get(k).
     */
    private final BusinessResponse listener = (url, jo, status) -> { urls.add(url); replies.add(jo); };
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets ApiServer.start pick a free port and return it, and the models build their
        // requests on this base address.
        LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:" + ApiServer.start(0) + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        ApiServer.stop();
        // Setting the address back keeps later tests in the same JVM from using the port of a
        // server that has stopped.
        LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:8780/";
    }

    /**
     * n counts from 1. If fewer than n replies arrive before Wait gives up, replies.get throws
     * IndexOutOfBoundsException and the test fails there.
     */
    private JSONObject reply(int n) throws InterruptedException {
        Wait.until(() -> replies.size() >= n);
        return replies.get(n - 1);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        UserModel model = new UserModel(activity);
        model.addResponseListener(listener);
        model.getVetifyCode("13800000001");
        // ApiServer records a code for the phone only when it handles this request, so the reply
        // has to arrive before lastCode is read.
        reply(1);
        String code = ApiServer.lastCode("13800000001");
        assertTrue(code.matches("\\d{6}"));
        assertNotEquals(code, model.register_vertify_code); // the code goes by SMS only
        model.register("13800000001", "secret1", code, "玲粉");
        assertEquals("玲粉", reply(2).getJSONObject("user").getString("nickname"));

        model.login("13800000001", "secret1");
        JSONObject login = reply(3);
        // Index 2 is the third reply, which belongs to the login just made.
        assertTrue(urls.get(2).endsWith("com_cmall_membercenter_api_UserLogin"));
        assertEquals("13800000001", login.getJSONObject("user").getString("mobile"));
        assertFalse(login.getString("user_token").isEmpty());

        // A wrong password reaches the user only as a toast. No reply reaches the listener, so the
        // count stays at the three earlier replies.
        model.login("13800000001", "wrong");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("密码错误", text.getText().toString());
        assertEquals(3, replies.size());
    }

    @Test
    public void anUploadedFileIsServedAtTheUrlReturned() throws Exception {
        // Each byte value 0 to 255 appears once, so a dropped, changed or reordered byte makes
        // assertArrayEquals fail.
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), bytes);
        UploadFileModel model = new UploadFileModel(activity);
        model.addResponseListener(listener);
        model.uploadFile(file.getPath());
        // resultObject holds the URL the file was stored under. Reading it back through
        // URL.openStream shows the server returns the same bytes.
        String stored = reply(1).getString("resultObject");
        assertTrue(urls.get(0).endsWith("cfiles/upload/realsave?zw_s_target=appfiles&app_key=YOUR_APP_KEY"));
        assertArrayEquals(bytes, new URL(stored).openStream().readAllBytes());
    }
}
