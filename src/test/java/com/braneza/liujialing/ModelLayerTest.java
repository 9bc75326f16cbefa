/*
 * With MOCK_SERVER on, BannerModel answers fetchBanner from its mock data, and the test checks the
 * reply before any looper runs. The listener keeps the reported url in the one-slot array, which
 * the anonymous class can write to. reset turns the static flag off after each test so it does not
 * carry into other tests.
 */
package com.braneza.liujialing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ZalteZa.model.BusinessResponse;
import com.braneza.liujialing.Model.BannerModel;
import com.braneza.liujialing.Protocol.ENUM_BANNER_LOCATION;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // No Wait is used here, so the mock path must call the listener before fetchBanner
        // returns.
        assertEquals("com_cmall_newscenter_api_AdvertisementBannerApi", replied[0]);
        assertEquals(5, model.bannerList.size());
    }
}
