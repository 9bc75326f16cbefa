/*
 * Tests the profile and settings screens through helpers from AccountTest. loggedInSettings opens
 * settings for the account at PHONE, and profile() goes on to the profile screen and waits for the
 * nickname loaded from the server. Robolectric only records started intents, so the avatar tests
 * answer the gallery, camera and crop requests by hand with images written through ImageIO. crop
 * then waits for the progress dialog to close before returning. Other tests check nickname,
 * gender, push and feedback changes, both in the server's stored member and in the shared
 * preferences the app reads.
 */
package com.braneza.liujialing.Activity;

import static com.braneza.liujialing.Activity.AccountTest.PHONE;
import static com.braneza.liujialing.Activity.AccountTest.loggedInSettings;
import static com.braneza.liujialing.Activity.AccountTest.prefs;
import static com.braneza.liujialing.Activity.AccountTest.settings;
import static com.braneza.liujialing.Activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.component.UISwitchButton;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The profile and the settings, opened from the personal centre. */
public class ProfileTest extends AppTest {
    /**
     * Assigned by profile() and by the settings tests before use, so each test starts from its own
     * settings screen.
     */
    private PersonalCenterSetUpActivity settings;

    private PersonalDataSetActivity profile() throws Exception {
        // The wait below needs the nickname 玲粉十四, which the account at PHONE holds on the server,
        // so typed text is not replaced when the load arrives.
        settings = loggedInSettings();
        settings.findViewById(R.id.personal_data_set).performClick();
        PersonalDataSetActivity profile = next(settings, PersonalDataSetActivity.class);
        Wait.until(() -> text(profile, R.id.nickname).equals("玲粉十四")); // loaded from the server
        return profile;
    }

    @Test
    public void changesTheNicknameAndGenderShownWhenTheCentreOpensAgain() throws Exception {
        // Another account registered first with the nickname 先来的 makes the first save run into the
        // taken-name check.
        register("13900000015", "secret2", "先来的");
        PersonalDataSetActivity profile = profile();
        type(profile, R.id.nickname, "先来的");
        profile.findViewById(R.id.right_tv).performClick();
        Wait.until(() -> toast().equals("此昵称已被占用"));
        assertEquals("此昵称已被占用", toast());

        type(profile, R.id.nickname, "新昵称");
        // Gender is chosen in a dialog, and its woman option sets the code the server stores for
        // the member.
        profile.findViewById(R.id.choose_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
        profile.findViewById(R.id.right_tv).performClick();
        Wait.until(() -> toast().equals("资料修改成功"));
        // The saved nickname also reaches the preferences' user entry, not only the server.
        assertEquals(4497465100010003L, ApiServer.members.get(PHONE).user.gender);
        assertTrue(prefs().getString("user", "").contains("新昵称"));

        // The centre is opened afresh, showing the saved nickname carries over.
        ProfileForFans centre = centre();
        Wait.until(() -> text(centre.findViewById(R.id.member_user_name)).equals("新昵称"));
        assertEquals("新昵称", text(centre.findViewById(R.id.member_user_name)));
    }

    @Test
    public void aNicknamePastedOverTheSelectedNameIsKept() throws Exception {
        EditText nickname = profile().findViewById(R.id.nickname);
        // The range 0 to 4 covers the whole loaded name 玲粉十四. Replacing it as a paste would must
        // leave only the new text.
        nickname.setSelection(0, 4);
        nickname.getText().replace(0, 4, "新昵称");
        assertEquals("新昵称", nickname.getText().toString());
    }

    /** Picks a 640x480 picture from the gallery for the avatar; returns its Uri. */
    private static Uri pickFromGallery(PersonalDataSetActivity profile) throws Exception {
        // The avatar tap opens a chooser dialog, and its gallery option starts an ACTION_PICK for
        // a result. That result is answered with the picked file's Uri as its data.
        profile.findViewById(R.id.head_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_selection).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.fromFile(picture(640, 480));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return picked;
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedUploadedAndShownInTheCentre() throws Exception {
        PersonalDataSetActivity profile = profile();
        Uri picked = pickFromGallery(profile);

        File cropped = crop(profile, picked);
        String avatar = ApiServer.members.get(PHONE).user.avatar.thumb;
        // The avatar fetched from its thumb URL must match the cropped file in length, which shows
        // the crop's output is what was uploaded.
        assertEquals(cropped.length(), new java.net.URL(avatar).openStream().readAllBytes().length);

        ProfileForFans centre = centre();
        ImageView portrait = centre.findViewById(R.id.member_user_portrait);
        // The centre shows the 40x40 crop, so the bitmap is 40 wide once it has loaded.
        Wait.until(() -> portrait.getDrawable() instanceof BitmapDrawable && width(portrait) == 40);
        assertEquals(40, width(portrait));
    }

    @Test
    public void aFailedAvatarUploadClosesItsProgressDialog() throws Exception {
        PersonalDataSetActivity profile = profile();
        pickFromGallery(profile);
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // With the crop output deleted there is nothing to upload. The screen must still close its
        // progress dialog and show the network-failure toast.
        new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete(); // the crop wrote nothing
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败", toast());
    }

    @Test
    public void aPhotoFromTheCameraIsCropped() throws Exception {
        PersonalDataSetActivity profile = profile();
        profile.findViewById(R.id.head_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_shoot).performClick();
        IntentForResult shoot = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // The camera request names its output Uri in EXTRA_OUTPUT. A 640x480 picture is written
        // there before the result comes back with no data intent.
        Uri photo = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", new File(photo.getPath()));
        shadowOf(profile).receiveResult(shoot.intent, Activity.RESULT_OK, null);

        crop(profile, photo);
        assertTrue(ApiServer.members.get(PHONE).user.avatar.thumb.endsWith("temp.jpg"));
    }

    @Test
    public void thePushSwitchIsStoredByTheServer() throws Exception {
        settings = loggedInSettings();
        UISwitchButton push = settings.findViewById(R.id.message_switch_button);
        // Push starts on for a logged-in account, and one click turns it off.
        assertTrue(push.isChecked());
        push.performClick();
        Wait.until(() -> !prefs().getBoolean("push", true)); // stored once the stand-in's reply is in
        // The server stores 0 for push turned off.
        assertEquals(0, ApiServer.members.get(PHONE).push);
        assertFalse(prefs().getBoolean("push", true));
        // A newly built settings screen reads the stored value, so its switch comes up off.
        settings = Robolectric.buildActivity(PersonalCenterSetUpActivity.class).setup().get();
        assertFalse(((UISwitchButton) settings.findViewById(R.id.message_switch_button)).isChecked());

        settings.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertTrue(text(about, R.id.about_version).endsWith(" V1.0"));
    }

    @Test
    public void feedbackUnderTenCharactersIsRefusedThenSent() throws Exception {
        settings = loggedInSettings();
        settings.findViewById(R.id.suggestion_feedback).performClick();
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        // Three characters is under the ten-character minimum. The toast is checked at once, with
        // no wait before it.
        type(feedback, R.id.feedback_content, "太短了");
        feedback.findViewById(R.id.right_tv).performClick();
        assertEquals("至少输入10个字", toast());
        type(feedback, R.id.feedback_content, "希望多办几场粉丝见面会，谢谢");
        feedback.findViewById(R.id.right_tv).performClick();
        Wait.until(() -> feedback.findViewById(R.id.send_result).getVisibility() == View.VISIBLE);
        // Only the second, long enough text reaches the server, so exactly one feedback is stored.
        assertEquals(1, ApiServer.feedbacks.size());
        assertEquals("希望多办几场粉丝见面会，谢谢", ApiServer.feedbacks.get(0).getString("text"));
    }

    /** Answers the crop the screen asks for on `source` with a 40x40 picture; returns it once the avatar is set. */
    private static File crop(PersonalDataSetActivity profile, Uri source) throws Exception {
        // The crop must target the source with equal aspectX and aspectY. The defaults 0 and 1
        // differ, so the check also fails if either extra is missing.
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(source, crop.intent.getData());
        assertEquals(crop.intent.getIntExtra("aspectX", 0), crop.intent.getIntExtra("aspectY", 1));
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 40x40 PNG is written to the output path the screen chose before the result is
        // delivered.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // 正在修改, until the avatar is set
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return cropped;
    }

    private static File picture(int width, int height) throws Exception {
        // createTempFile gives each call its own file, so picks never share a path.
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The centre, opened again from the main screen. */
    private ProfileForFans centre() throws Exception {
        // The logged-in account is a fan, so next expects ProfileForFans.
        LiujialingMainActivity main = Robolectric.buildActivity(LiujialingMainActivity.class).setup().get();
        main.findViewById(R.id.person_center).performClick();
        return next(main, ProfileForFans.class);
    }

    private static int width(ImageView view) {
        // The cast needs a BitmapDrawable, so callers check the drawable's type before asking for
        // its width.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
