package com.braneza.liujialing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.braneza.liujialing.Model.BannerModel;
import com.braneza.liujialing.Model.UserModel;
import com.braneza.liujialing.Protocol.ENUM_BANNER_LOCATION;
import com.external.androidquery.callback.AjaxStatus;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModelLayerTest {
    private final String[] replied = new String[1];
    private final BusinessResponse listener = new BusinessResponse() {
        public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
            replied[0] = url;
        }
    };

    @After
    public void reset() {
        LiujialingAppConst.MOCK_SERVER = false;
    }

    @Test
    public void bannersFromMockServerReachTheListener() {
        LiujialingAppConst.MOCK_SERVER = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerModel model = new BannerModel(activity);
        model.addResponseListener(listener);
        model.fetchBanner(ENUM_BANNER_LOCATION.INDEX);
        assertEquals("com_cmall_newscenter_api_AdvertisementBannerApi", replied[0]);
        assertEquals(5, model.bannerList.size());
    }

    @Test
    public void anErrorReplyOverHttpReachesTheErrorPath() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"resultCode\":969905915,\"resultMessage\":\"密码错误\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            LiujialingAppConst.SERVER_ADDRESS = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            UserModel model = new UserModel(activity);
            model.addResponseListener(listener);
            model.login("13800000000", "wrong");
            long deadline = System.currentTimeMillis() + 10000;
            while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
            assertEquals("密码错误", text.getText().toString());
            assertNull(replied[0]);
        } finally {
            server.stop(0);
        }
    }
}
