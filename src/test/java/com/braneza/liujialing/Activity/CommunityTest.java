package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.ZalteZa.Utils.ImageUtil;
import com.ZalteZa.Utils.Utils;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Model.ActivityModel;
import com.braneza.liujialing.Protocol.ACTIVITY;
import com.braneza.liujialing.Protocol.ENUM_USER_GROUP;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.component.UploadImageView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The community: the tab, an activity's detail, signing up, the applicants, organisers publishing. */
public class CommunityTest extends AppTest {
    private static final String ORGANISER = "13900000001", FAN = "13900000002";
    private static final String TEXT = "周六下午三点，一起看嘉玲的新片，看完聊聊天";

    @Before
    public void usersAndTheOrganiserLoggedIn() throws Exception {
        ApiServer.setGroup(ORGANISER, ENUM_USER_GROUP.ORGANIZER.value());
        register(ORGANISER, "secret1", "组织者");
        register(FAN, "secret2", "玲粉");
        logIn(ORGANISER, "secret1");
    }

    /** An activity made by the logged-in organiser through ActivityModel, as the publish screen sends it. */
    private static ACTIVITY create(String title, int stars, ArrayList<PHOTO> photos) throws Exception {
        int before = ApiServer.activities.size();
        new ActivityModel(RuntimeEnvironment.getApplication()).createActivity(title, TEXT, Utils.TOLevel(stars), "北京市", photos, 39.9, 116.4);
        Wait.until(() -> ApiServer.activities.size() > before);
        return ApiServer.activities.get(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The next screen the given one started, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
    }

    /** The community tab of the launcher, once its list shows the given number of rows. */
    private static ListView communityTab(int rows) throws Exception {
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        main.findViewById(R.id.community_tab).performClick();
        Wait.until(() -> main.findViewById(R.id.community_feed_list) != null && rows((ListView) main.findViewById(R.id.community_feed_list)) == rows);
        ListView list = main.findViewById(R.id.community_feed_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void anOrganiserPublishesAnActivityWithAPictureFromTheirCentreAndItIsListedFirst() throws Exception {
        create("上周的观影会", 0, new ArrayList<>());
        OrganizerFansActivity centre = Robolectric.buildActivity(OrganizerFansActivity.class).setup().get();
        centre.findViewById(R.id.publish_activitie).performClick();
        FansLeaderPublishActivity publish = next(centre, FansLeaderPublishActivity.class);
        Location here = new Location("gps");
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((android.location.LocationManager) publish.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        ((EditText) publish.findViewById(R.id.edit_title)).setText("嘉玲新片观影会");
        ((EditText) publish.findViewById(R.id.edit_content)).setText(TEXT);
        publish.findViewById(R.id.add_city).performClick();
        publish.findViewById(R.id.confirm_button).performClick(); // the picker's first city
        publish.findViewById(R.id.rank_select).performClick();
        publish.findViewById(R.id.d12_star_two).performClick();
        publish.findViewById(R.id.confirm_rank).performClick();
        publish.findViewById(R.id.photo_pick).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_shoot).performClick();
        Intent camera = shadowOf(publish).getNextStartedActivity();
        ImageUtil.saveMyBitmap(((Uri) camera.getParcelableExtra("output")).getPath(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        UploadImageView picture = (UploadImageView) ((ViewGroup) publish.findViewById(R.id.upload_photo_layout)).getChildAt(0);
        Wait.until(() -> picture.uploadPhoto != null);
        publish.findViewById(R.id.publish).performClick();
        Wait.until(publish::isFinishing);
        assertEquals("发布活动成功", toast());

        ListView list = communityTab(2);
        assertEquals("嘉玲新片观影会", text(row(list, 0), R.id.activity_title));
        assertEquals("北京市", text(row(list, 0), R.id.activity_city));
        assertEquals("上周的观影会", text(row(list, 1), R.id.activity_title));
        ACTIVITY published = ApiServer.activities.get(0);
        assertEquals(2, Utils.getLevel(published.level));
        assertEquals(31.23, published.location.lat, 1e-9);
        assertEquals(picture.uploadPhoto.large, published.photo.get(0).large);
    }
}
