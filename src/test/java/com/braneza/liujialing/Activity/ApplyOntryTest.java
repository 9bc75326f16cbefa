/*
 * Exercises the trial application screen, ApplyOntryActivity, against the ApiServer's points,
 * trials and trial orders. The @Before step registers and logs in one user who holds 10 points,
 * and keeps that user's ApiServer.Member so tests can read the live score, score records and
 * orders. open hands the screen its own copy of a trial from ApiServer.trials, the way the app
 * receives one, and waits for the score to show. From there the tests add addresses with
 * ShoppingAddressTest.fill, apply, and follow the resulting order through the order list, its
 * detail, shipping and the review.
 */
package com.braneza.liujialing.Activity;

import static com.braneza.liujialing.Activity.ShoppingAddressTest.fill;
import static com.braneza.liujialing.Activity.ShoppingAddressTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.ShopApis;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApplyOntryTest extends AppTest {
    private static final String PHONE = "13800000011";
    /**
     * Read after logIn; the tests assert on its user.score, scores and trialOrders as the server
     * changes them.
     */
    private ApiServer.Member member;

    @Before
    public void logInAUser() throws Exception {
        register(PHONE, "secret1", "试用粉"); // 10 points for registering
        logIn(PHONE, "secret1");
        member = ApiServer.member(PHONE);
    }

    private static TRIAL_PRODUCT trial(String id) {
        // Linear search by id; an id missing from ApiServer.trials fails the test with that id as
        // the message.
        for (TRIAL_PRODUCT t : ApiServer.trials) if (t.id.equals(id)) return t;
        throw new AssertionError(id);
    }

    /** The application screen for a data file trial, opened as the trial's detail screen opens it. */
    private static ActivityController<ApplyOntryActivity> open(String id) throws Exception {
        // The JSON round trip gives the screen a separate object, so server-side changes such as
        // repo_count do not show through it.
        TRIAL_PRODUCT product = new TRIAL_PRODUCT(); // the app's copy, as the brand tab's list reply gives it
        product.fromJson(trial(id).toJson());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyOntryActivity.class).putExtra(ApplyOntryActivity.PROUCT, product);
        ActivityController<ApplyOntryActivity> screen = Robolectric.buildActivity(ApplyOntryActivity.class, intent).setup();
        // A non-empty my_score means the user's points have arrived from the server; before that
        // the screen cannot judge whether the points are enough.
        Wait.until(() -> text(screen.get(), R.id.my_score).length() > 0);
        return screen;
    }

    private static void addAnAddress() throws Exception {
        // An empty Intent opens the address form on its own; waiting for it to finish means the
        // address was saved.
        Wait.until(fill(new Intent(), "王小玲", "13900000001", "建国路1号")::isFinishing);
    }

    /** Applies for the trial with the default address; returns what the screen then shows. */
    private static String applyFor(String id) throws Exception {
        ApplyOntryActivity screen = open(id).get();
        // Waits for the default address, so the apply request has an address to send.
        Wait.until(() -> text(screen, R.id.address_name).length() > 0);
        // Clearing the last toast makes the wait below react only to the toast this apply
        // produces, not to one left from an earlier call.
        ShadowToast.reset();
        screen.findViewById(R.id.apply).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        return toast();
    }

    @Test
    public void aTrialAppliedForWithEnoughPointsIsListedUnderMyTrialOrdersWithItsDetail() throws Exception {
        // 100 added to the 10 from registering gives the 110 checked below.
        ApiServer.addScore(member, 100, "签到", "");
        ActivityController<ApplyOntryActivity> screen = open("t1"); // 100 points
        ApplyOntryActivity apply = screen.get();
        assertEquals("100", text(apply, R.id.apply_score));
        assertEquals("110", text(apply, R.id.my_score));
        // 110 is at least the 100 the trial costs, so the not-enough notice stays hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.score_not_enough).getVisibility());

        // No address yet: the screen offers the form, and the first address becomes the default.
        Wait.until(() -> apply.findViewById(R.id.addr_content).getVisibility() == View.GONE);
        // With no address the screen opens a dialog; its positive button starts the address form,
        // which fill completes from the started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        Wait.until(fill(shadowOf(apply).getNextStartedActivity(), "王小玲", "13900000001", "建国路1号")::isFinishing);
        // Pausing and resuming makes the screen reload its address, as it would when the user
        // comes back from the form.
        screen.pause().resume();
        Wait.until(() -> text(apply, R.id.address_name).length() > 0);
        assertEquals("北京市 北京市 东城区 建国路1号", text(apply, R.id.address));

        apply.findViewById(R.id.apply).performClick();
        Wait.until(apply::isFinishing);
        assertEquals("申请试用成功", toast());
        // 110 − 100 = 10 points left; the score record "-100" and repo_count going from 20 to 19
        // confirm the same deduction.
        assertEquals(10, member.user.score);
        assertEquals("-100", member.scores.get(0).score);
        assertEquals(19, trial("t1").repo_count);

        ProfileForFans profile = Robolectric.buildActivity(ProfileForFans.class).setup().get();
        profile.findViewById(R.id.member_beautiful_trial).performClick();
        MyOrderListTrialActivity orders = Robolectric.buildActivity(MyOrderListTrialActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ListView list = orders.findViewById(R.id.order_trial_list);
        Wait.until(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("100积分", ((TextView) row.findViewById(R.id.total)).getText().toString());
        assertEquals("发货中", ((TextView) row.findViewById(R.id.order_state)).getText().toString());
        assertEquals("海百合焕颜凝萃面膜", ((TextView) row.findViewById(R.id.intro)).getText().toString());

        row.performClick();
        OrderTrialDetailActivity detail = Robolectric.buildActivity(OrderTrialDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        Wait.until(() -> text(detail, R.id.addresss).length() > 0);
        assertEquals("送货地址：北京市 北京市 东城区 建国路1号", text(detail, R.id.addresss));
        assertEquals("手机号：13900000001", text(detail, R.id.phone));
        assertEquals("海百合焕颜凝萃面膜", text(detail, R.id.order_title));
        assertEquals("100积分", text(detail, R.id.price));

        // The warehouse delivers it: its badge says 待评价 and opens the review, which then shows under the trial.
        ShopApis.ship(member.trialOrders.get(0).order_id);
        // Reloads the order list after ApiServer ships the order, so its state badge can change.
        orders.onRefresh(0);
        Wait.until(() -> text(row(list, 0), R.id.order_state).equals("待评价"));
        assertEquals("待评价", text(row(list, 0), R.id.order_state));
        row(list, 0).findViewById(R.id.order_state).performClick();
        ProductReviewActivity review = next(orders, ProductReviewActivity.class);
        ((EditText) review.findViewById(R.id.review_content)).setText("敷完很水润");
        review.findViewById(R.id.comment).performClick();
        Wait.until(review::isFinishing);
        assertEquals("商品评价成功", toast());
        detail.findViewById(R.id.content).performClick();
        LingOnSaleGoodDetailActivity page = next(detail, LingOnSaleGoodDetailActivity.class);
        ListView comments = page.findViewById(R.id.good_detail_list);
        // A closed loading dialog is taken as the sign that the product page has its data.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the trial's page has its reply
        page.findViewById(R.id.comment_detail).performClick();
        assertEquals(1, rows(comments));
        // getView at the header count draws the first comment row, past the list's headers.
        assertEquals("敷完很水润", text(comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments), R.id.comment_item_cont));
    }

    @Test
    public void anApplicationIsRefusedForWantOfPoints() throws Exception {
        addAnAddress();
        ApplyOntryActivity apply = open("t1").get(); // 100 points, the user has 10
        // Waits for the address so that the score comparison and the apply button state are
        // settled before the checks.
        Wait.until(() -> text(apply, R.id.address_name).length() > 0);
        // 10 points against a 100-point trial: the notice shows and the button is made
        // unclickable.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.score_not_enough).getVisibility());
        assertFalse(apply.findViewById(R.id.apply).isClickable());

        apply.findViewById(R.id.apply).performClick(); // should a tap get through (performClick ignores clickable), the stand-in refuses too
        Wait.until(() -> toast().equals("您的积分不足"));
        assertEquals("您的积分不足", toast());
        // The refusal must change nothing: same score, no order, stock still 20.
        assertFalse(apply.isFinishing());
        assertEquals(10, member.user.score);
        assertTrue(member.trialOrders.isEmpty());
        assertEquals(20, trial("t1").repo_count);
    }

    @Test
    public void aSecondApplicationToATrialAndOneOutOfStockAreRefused() throws Exception {
        // 1000 + 10 = 1010 points, enough for every trial tried here.
        ApiServer.addScore(member, 1000, "签到", "");
        addAnAddress();
        // The stock is set to zero on the server copy before applying, so the application to t2
        // meets it.
        trial("t2").repo_count = 0;
        assertEquals("申请试用成功", applyFor("t3")); // 50 points
        assertEquals("您已申请过该试用商品", applyFor("t3"));
        assertEquals("该试用商品已被申请完", applyFor("t2"));
        // Only the first t3 application charges: 1010 − 50 = 960, with a single order.
        assertEquals(960, member.user.score);
        assertEquals(1, member.trialOrders.size());
    }

    @Test
    public void theAddressMadeDefaultOnTheListOpenedFromTheApplicationIsTheOneItShows() throws Exception {
        addAnAddress();
        // The second address is added after the first, which stays the default, hence the first
        // name shown below.
        Wait.until(fill(new Intent(), "李小嘉", "13900000002", "人民路2号")::isFinishing);
        ActivityController<ApplyOntryActivity> screen = open("t1");
        ApplyOntryActivity apply = screen.get();
        Wait.until(() -> text(apply, R.id.address_name).length() > 0);
        assertEquals("王小玲", text(apply, R.id.address_name));

        apply.findViewById(R.id.addr_content).performClick();
        // Pausing the application screen lets the resume below reload the address, as when the
        // user returns from the list.
        screen.pause();
        ShoppingAddressActivity list = Robolectric.buildActivity(ShoppingAddressActivity.class, shadowOf(apply).getNextStartedActivity()).setup().get();
        ListView addresses = list.findViewById(R.id.addr_result_list);
        Wait.until(() -> rows(addresses) == 2);
        row(addresses, 1).findViewById(R.id.default_addr).performClick();
        // Asserted at once: the list closes on the tap itself, while the confirming toast needs
        // the server and is waited for.
        assertTrue(list.isFinishing());
        Wait.until(() -> toast().equals("默认地址设置成功"));
        screen.resume();
        Wait.until(() -> text(apply, R.id.address_name).equals("李小嘉"));
        assertEquals("北京市 北京市 东城区 人民路2号", text(apply, R.id.address));
    }
}
