/*
 * Tests the shopping address screens under Robolectric, with a user registered and logged in
 * before each test. Addresses are added, listed, edited, made default and deleted through the list
 * screen. The form's refusals are checked, and so is the list handing a tapped address back when
 * opened for the order screen. fill opens the address form with a given intent, takes the region
 * picker's first choice and saves. row reads a laid-out list child past the headers. isDefault
 * tells the default row by the drawable its marker was made from.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import apiserver.ApiServer;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ShoppingAddressTest extends AppTest {
    /**
     * This user's phone; also used to look up the member's stored addresses on the test server.
     */
    private static final String PHONE = "13800000010";

    @Before
    public void logInAUser() throws Exception {
        register(PHONE, "secret1", "地址粉");
        logIn(PHONE, "secret1");
    }

    /** Fills the form the intent opens (the region: the picker's first county) and taps save. */
    static PreserveAddressActivity fill(Intent intent, String name, String phone, String street) {
        // The intent decides the form: one started from the list screen, or from an edit, or a
        // bare one.
        PreserveAddressActivity form = Robolectric.buildActivity(PreserveAddressActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.save_consignee_name)).setText(name);
        ((EditText) form.findViewById(R.id.save_consignee_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.save_consignee_code)).setText("100010");
        // The region picker is confirmed without scrolling, so its first county is taken. The
        // tests expect that to be 北京市 北京市 东城区.
        form.findViewById(R.id.province_city_county).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_city_county).performClick();
        ((EditText) form.findViewById(R.id.save_consignee_street)).setText(street);
        // right_tv saves the form; the caller waits on isFinishing to know the save was accepted.
        form.findViewById(R.id.right_tv).performClick();
        return form;
    }

    static View row(ListView list, int i) {
        // getChildAt only counts views that are laid out, so this reads a row that is on screen,
        // offset past the header views.
        return list.getChildAt(list.getHeaderViewsCount() + i);
    }

    private static boolean isDefault(View row) {
        // The default row is the one whose marker background was created from ico_xz.
        return shadowOf(row.findViewById(R.id.default_addr_img).getBackground()).getCreatedFromResId() == R.drawable.ico_xz;
    }

    @Test
    public void twoAddressesAreAddedAndListedOneEditedOneDeletedAndTheDefaultMoved() throws Exception {
        PersonalCenterSetUpActivity setUp = Robolectric.buildActivity(PersonalCenterSetUpActivity.class).setup().get();
        setUp.findViewById(R.id.shopping_addr_management).performClick();
        // The list screen is built from the intent the set-up screen started, and its controller
        // is kept so the test can pause and resume it.
        ActivityController<ShoppingAddressActivity> screen = Robolectric.buildActivity(ShoppingAddressActivity.class, shadowOf(setUp).getNextStartedActivity()).setup();
        ShoppingAddressActivity shopping = screen.get();
        ListView list = shopping.findViewById(R.id.addr_result_list);
        // Before any add, the empty view shows.
        Wait.until(() -> shopping.findViewById(R.id.no_address).getVisibility() == View.VISIBLE);

        for (String[] a : new String[][] {{"王小玲", "13900000001", "建国路1号"}, {"李小嘉", "13900000002", "人民路2号"}}) {
            shopping.findViewById(R.id.right_tv).performClick();
            PreserveAddressActivity form = fill(shadowOf(shopping).getNextStartedActivity(), a[0], a[1], a[2]);
            // Each save finishes the form and shows the 新增地址成功 toast.
            Wait.until(form::isFinishing);
            assertEquals("新增地址成功", toast());
        }
        screen.pause().resume(); // back on the list, which reloads
        Wait.until(() -> list.getVisibility() == View.VISIBLE && rows(list) == 2);
        assertEquals("王小玲", text(row(list, 0), R.id.consignee_name));
        assertEquals("北京市 北京市 东城区 人民路2号", text(row(list, 1), R.id.consignee_addr));
        // The first address added is the default.
        assertTrue(isDefault(row(list, 0))); // the first address added

        row(list, 1).findViewById(R.id.editor_addr).performClick();
        // Built from the intent the edit button started, so the form opens already filled with
        // that address.
        PreserveAddressActivity edit = Robolectric.buildActivity(PreserveAddressActivity.class, shadowOf(shopping).getNextStartedActivity()).setup().get();
        assertEquals("李小嘉", ((EditText) edit.findViewById(R.id.save_consignee_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.save_consignee_street)).setText("人民路8号");
        edit.findViewById(R.id.right_tv).performClick();
        Wait.until(edit::isFinishing);
        assertEquals("修改地址成功", toast());
        screen.pause().resume();
        // After the reload, the second row's street ends with the edited one.
        Wait.until(() -> text(row(list, 1), R.id.consignee_addr).endsWith("人民路8号"));
        assertEquals("北京市 北京市 东城区 人民路8号", text(row(list, 1), R.id.consignee_addr));

        // Making the second address default takes the marker off the first and shows 默认地址设置成功.
        row(list, 1).findViewById(R.id.default_addr).performClick();
        Wait.until(() -> !isDefault(row(list, 0)));
        assertEquals("默认地址设置成功", toast());
        assertTrue(isDefault(row(list, 1)));

        // Deleting the first address leaves one row, which is the edited address and still the
        // default.
        row(list, 0).findViewById(R.id.delete_addr).performClick();
        Wait.until(() -> rows(list) == 1);
        assertEquals("收货地址删除成功", toast());
        assertEquals(1, rows(list));
        assertEquals("李小嘉", text(row(list, 0), R.id.consignee_name));
        assertEquals("北京市 北京市 东城区 人民路8号", text(row(list, 0), R.id.consignee_addr));
        assertTrue(isDefault(row(list, 0)));
    }

    @Test
    public void theFormRefusesAShortPhoneNumberAndAMissingRegionWithItsOwnMessages() throws Exception {
        // With no intent the form opens empty, as for a new address.
        PreserveAddressActivity form = Robolectric.buildActivity(PreserveAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.save_consignee_name)).setText("王小玲");
        ((EditText) form.findViewById(R.id.save_consignee_phone)).setText("1390000");
        ((EditText) form.findViewById(R.id.save_consignee_code)).setText("100010");
        ((EditText) form.findViewById(R.id.save_consignee_street)).setText("建国路1号");
        form.findViewById(R.id.right_tv).performClick();
        // A seven-digit phone is refused with the 手机号码为11位数字，请重新输入 toast.
        assertEquals("手机号码为11位数字，请重新输入", toast());
        ((EditText) form.findViewById(R.id.save_consignee_phone)).setText("13900000001");
        form.findViewById(R.id.right_tv).performClick();
        assertEquals("地址信息不全，请重新输入", toast()); // no region picked
        Wait.until(() -> true);
        assertFalse(form.isFinishing());
        // Neither refusal closed the form or stored an address for the member.
        assertTrue(ApiServer.member(PHONE).addresses.isEmpty());
    }

    @Test
    public void openedFromTheOrderScreenTheListHandsTheTappedAddressBack() throws Exception {
        // Two addresses are saved through bare intents, each waited on until its form finishes.
        Wait.until(fill(new Intent(), "王小玲", "13900000001", "建国路1号")::isFinishing);
        Wait.until(fill(new Intent(), "李小嘉", "13900000002", "人民路2号")::isFinishing);
        // The from_order_confirm flag makes a tap on a row end the list screen with that address.
        Intent intent = new Intent().putExtra(ShoppingAddressActivity.from_order_confirm, true);
        ShoppingAddressActivity shopping = Robolectric.buildActivity(ShoppingAddressActivity.class, intent).setup().get();
        ListView list = shopping.findViewById(R.id.addr_result_list);
        Wait.until(() -> rows(list) == 2);
        row(list, 1).findViewById(R.id.address_detail).performClick();
        assertTrue(shopping.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shopping).getResultCode());
        // The second address comes back under the "addr" extra with RESULT_OK.
        assertEquals("李小嘉", ((ADDRESS) shadowOf(shopping).getResultIntent().getSerializableExtra("addr")).name);
    }
}
