/*
 * Drives the shop screens end to end under Robolectric, clicking views and following the intent
 * each screen starts. Before each test a shopper is registered, logged in and given one address.
 * Each test then opens the main screen's brand tab and walks on through product pages, the cart,
 * order confirmation, the order page, payment and reviews. brandTab loads the product list, and
 * page, addToCart and buyNow open a product page from it. The cart, confirm, submit and pay
 * helpers each finish one screen and open the next from the intent it started. The payer switch
 * that one test turns on is turned back off after every test.
 */
package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ShopApis;
import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Fragment.LingBrandFragment;
import com.braneza.liujialing.Model.AddressModel;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;
import com.braneza.liujialing.component.UploadImageView;
import com.braneza.liujialing.shopping.Protocol.API_ORDER_SELLER_DETAILS_RESULT;
import com.external.alipay.MobileSecurePayer;
import com.external.eventbus.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The shop through its screens: the brand tab, product pages, the cart, ordering, payment, my orders, reviews. */
public class ShopTest extends AppTest {
    /**
     * Used both to register the shopper and as the mobile number on the shopper's address.
     */
    private static final String PHONE = "13800000013";

    /**
     * Runs after each test and puts the payer back to not paying, so a test that calls
     * setPaysForTest(true) does not carry it into the next.
     */
    @After
    public void unpaid() {
        MobileSecurePayer.setPaysForTest(false);
    }

    /**
     * Runs before every test: register, log in, then add one address through the address model, so
     * every confirm screen has an address to show.
     */
    @Before
    public void logInAShopper() throws Exception {
        register(PHONE, "shop123", "玲粉购物");
        logIn(PHONE, "shop123");
        ADDRESS address = new ADDRESS(); // the shopper's first address, so the default one
        address.name = "玲粉购物";
        address.mobile = PHONE;
        address.province = address.city = "北京市";
        address.county = "朝阳区";
        address.county_code = "110105"; // cash on delivery is offered there
        address.street = "建国路1号";
        // The model needs an activity, so a set-up LoginActivity is built only to give it one.
        AddressModel addresses = new AddressModel(Robolectric.buildActivity(LoginActivity.class).setup().get());
        addresses.addAddress(address);
        // Waits until the model's list holds the one address, so no test starts before the add has
        // come back.
        Wait.until(() -> addresses.addrlist.size() == 1);
    }

    /**
     * Set by brandTab and kept so a test can later pause and resume the same main screen; it is
     * null until brandTab has run.
     */
    private ActivityController<LiujialingMainActivity> launcher;

    /** The brand tab, waited on until its products have come. */
    private LiujialingMainActivity brandTab() throws Exception {
        // Clicks the brand tab, then waits for the on-sale list to reach three rows before handing
        // back the screen.
        launcher = Robolectric.buildActivity(LiujialingMainActivity.class).setup();
        LiujialingMainActivity main = launcher.get();
        main.findViewById(R.id.brand_tab).performClick();
        Wait.until(() -> true);
        Wait.until(() -> rows(main.findViewById(R.id.product_on_sales_list)) == 3);
        return main;
    }

    /** Opens the product page that the screen starts. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Each getNextStartedActivity call consumes one started intent. Intents for other classes
        // are skipped here and are gone for later calls.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the matched intent itself, so it gets whatever extras the
        // starting screen put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The product page of the brand tab's product at (row, half), with the quantity set. */
    private static LingOnSaleGoodDetailActivity page(LiujialingMainActivity main, int row, int half, int quantity) throws Exception {
        ListView list = main.findViewById(R.id.product_on_sales_list);
        // Builds a fresh view for the row, offset past the list's header views, and clicks its
        // left product for half 0 or its right one for any other half. For example, with two
        // headers, row 1 and half 1 is adapter position 3's product_two.
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(half == 0 ? R.id.product_one : R.id.product_two).performClick();
        LingOnSaleGoodDetailActivity page = open(main, LingOnSaleGoodDetailActivity.class);
        ((EditText) page.findViewById(R.id.product_detail_num)).setText(String.valueOf(quantity));
        return page;
    }

    /** The product page of the brand tab's product at (row, half), its quantity added to the cart. */
    private static LingOnSaleGoodDetailActivity addToCart(LiujialingMainActivity main, int row, int half, int quantity) throws Exception {
        LingOnSaleGoodDetailActivity page = page(main, row, half, quantity);
        // Adds the page's quantity to the cart and waits for the 已加入购物车 toast, so the add has been
        // handled before the caller goes on.
        page.findViewById(R.id.add_cart_layout).performClick();
        Wait.until(() -> "已加入购物车".equals(toast()));
        return page;
    }

    @Test
    public void theBrandTabShowsCategoriesProductsAndTheCartAndAProductItsPage() throws Exception {
        LiujialingMainActivity main = brandTab();
        ListView list = main.findViewById(R.id.product_on_sales_list);
        ViewGroup categories = header(list, R.id.category_list); // the strip, laid out to show them all
        Wait.until(() -> {
            // The strip is measured and laid out at 1080 by 100 on every poll, so its children are
            // counted after a layout pass.
            categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            categories.layout(0, 0, 1080, 100);
            return categories.getChildCount() == 3;
        });
        assertEquals(3, categories.getChildCount());
        // 套装 comes first among the three categories.
        assertEquals("套装", ((TextView) categories.getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        tap(categories, 2); // 面膜: its two SKUs alone, one row
        Wait.until(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        header(list, R.id.product_on_try_layout).performClick(); // the trials, two a row, then back
        Wait.until(() -> rows(list) == 2);
        assertEquals(2, rows(list));
        header(list, R.id.product_on_sales_layout).performClick();
        // After switching to the trials and back to on-sale products, the category header is
        // visible again.
        assertEquals(View.VISIBLE, header(list, R.id.category_layout).getVisibility()); // the categories can be picked again

        // Two of the first row's left product go to the cart. The page then shows its title,
        // ￥99.00, 50件 in stock, two banner pictures and a cart count of 2.
        LingOnSaleGoodDetailActivity page = addToCart(main, 0, 0, 2);
        assertEquals("焕颜凝萃面膜 5片装", ((TextView) page.findViewById(R.id.good_title)).getText().toString());
        assertEquals("￥99.00", ((TextView) page.findViewById(R.id.sale_price)).getText().toString());
        assertEquals("50件", ((TextView) page.findViewById(R.id.repo_count)).getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.news_banner_pager)).getAdapter().getCount());
        assertEquals("2", ((TextView) page.findViewById(R.id.product_cart_count)).getText().toString());
        EditText quantity = page.findViewById(R.id.product_detail_num); // typed keys: the letter is not taken
        quantity.setText("");
        press(quantity, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_2);
        assertEquals("2", quantity.getText().toString());
        LingBrandFragment.cartNum = 0; // back on the brand tab, the count comes from the user's cart
        // The counter was zeroed just before, so the count reaching 2 after this pause and resume
        // shows it was loaded again, not left over from the add.
        launcher.pause().resume();
        TextView count = main.findViewById(R.id.ling_brand_cart_count);
        Wait.until(() -> "2".equals(count.getText().toString()));
        assertEquals("2", count.getText().toString());
    }

    /** The cart screen that the product page opens, waited on until it lists its lines. */
    private ShoppingCartActivity cart(Activity page, int lines) throws Exception {
        // Clicks the page's cart entry, opens the cart screen it starts, then waits for and
        // asserts the expected number of lines.
        page.findViewById(R.id.brand_cart_layout).performClick();
        ShoppingCartActivity cart = open(page, ShoppingCartActivity.class);
        Wait.until(() -> rows(cart.findViewById(R.id.shopping_cart_list)) == lines);
        assertEquals(lines, rows(cart.findViewById(R.id.shopping_cart_list)));
        return cart;
    }

    /** The view of the cart's line. */
    private static <T extends View> T lineView(ShoppingCartActivity cart, int line, int view) {
        ListView list = cart.findViewById(R.id.shopping_cart_list);
        // Builds a fresh view for the line, offset past the header views; clicks go to that view's
        // listeners.
        return list.getAdapter().getView(list.getHeaderViewsCount() + line, null, list).findViewById(view);
    }

    /** Taps the view of the cart's line. */
    private static void tapLine(ShoppingCartActivity cart, int line, int view) {
        lineView(cart, line, view).performClick();
    }

    @Test
    public void twoProductsInTheCartAddUpWhenSelectedChangeAndGoToCheckout() throws Exception {
        LiujialingMainActivity main = brandTab();
        addToCart(main, 0, 0, 2);
        ShoppingCartActivity cart = cart(addToCart(main, 0, 1, 1), 2);
        TextView total = cart.findViewById(R.id.shopping_cart_total);

        // With no line selected, checking out is refused with the 请选择要购买的商品 toast.
        cart.findViewById(R.id.shopping_cart_account).performClick();
        assertEquals("请选择要购买的商品", toast());

        tapLine(cart, 0, R.id.shopping_cart_item_select);
        // Only the first line is selected: 2 × 99 = 198.00.
        assertEquals("198.00", total.getText().toString());
        tapLine(cart, 1, R.id.shopping_cart_item_select);
        assertEquals("378.00", total.getText().toString()); // 2 × 99 + 1 × 180

        assertEquals("编辑", text(cart, R.id.edit_activity));
        cart.findViewById(R.id.edit_activity).performClick(); // 编辑: one more of the second line, then 完成 saves it
        tapLine(cart, 1, R.id.shopping_cart_item_add);
        EditText number = lineView(cart, 1, R.id.shopping_cart_item_edit_num);
        // The field reads 2, from 1 plus the add tap; the pressed B is not taken.
        press(number, KeyEvent.KEYCODE_B);
        assertEquals("2", number.getText().toString());
        cart.findViewById(R.id.edit_activity).performClick();
        // Once 完成 saves the edit, the total drops back to 0.00, so the selection is cleared.
        // Select all then gives 558.00.
        Wait.until(() -> "0.00".equals(total.getText().toString()));
        cart.findViewById(R.id.shopping_cart_select_all).performClick();
        assertEquals("558.00", total.getText().toString()); // 2 × 99 + 2 × 180

        cart.findViewById(R.id.edit_activity).performClick(); // the first line deleted
        tapLine(cart, 0, R.id.shopping_cart_item_select);
        cart.findViewById(R.id.shopping_cart_delete).performClick();
        Wait.until(() -> rows(cart.findViewById(R.id.shopping_cart_list)) == 1);
        cart.findViewById(R.id.edit_activity).performClick();
        // Deleting in edit mode also clears the selection, so everything left is selected again
        // before checking out.
        Wait.until(() -> "0.00".equals(total.getText().toString()));
        cart.findViewById(R.id.shopping_cart_select_all).performClick();
        cart.findViewById(R.id.shopping_cart_account).performClick();
        OrderConfirmActivity confirm = open(cart, OrderConfirmActivity.class);
        // Only the second line is left, 2 × 180, so the confirm screen is awaited until its price
        // reads ￥360.00.
        Wait.until(() -> "￥360.00".equals(((TextView) confirm.findViewById(R.id.order_confirm_price)).getText().toString()));
        assertEquals("360.00", ((TextView) confirm.findViewById(R.id.order_confirm_total_price)).getText().toString());
    }

    /** The confirm screen that the screen starts, waited on until the default address's pay types have come. */
    private static OrderConfirmActivity confirm(Activity from) throws Exception {
        OrderConfirmActivity confirm = open(from, OrderConfirmActivity.class);
        // The cash-on-delivery label is waited on until its color is no longer #333333. Only then
        // does the caller go on, taking the default address's pay types as arrived.
        Wait.until(() -> ((TextView) confirm.findViewById(R.id.order_confirm_cod)).getCurrentTextColor() != Color.parseColor("#333333"));
        return confirm;
    }

    /** Places the order on the confirm screen and opens the order's page. */
    private static OrderDetailStatusActivity submit(OrderConfirmActivity confirm) throws Exception {
        confirm.findViewById(R.id.order_confirm_submit).performClick();
        // Waits for the confirm screen to finish before looking for the order page it started.
        Wait.until(confirm::isFinishing);
        OrderDetailStatusActivity order = open(confirm, OrderDetailStatusActivity.class);
        // The order page is handed back only once its status text is filled in.
        Wait.until(() -> !((TextView) order.findViewById(R.id.order_detail_status)).getText().toString().isEmpty());
        return order;
    }

    @Test
    public void anOrderPlacedFromTheCartIsListedUnderItsStateWithTheCount() throws Exception {
        LiujialingMainActivity main = brandTab();
        addToCart(main, 0, 0, 2);
        // Row 1's left product, one of it, joins the two at 99 already in the cart. The order
        // total becomes 2 × 99 + 299 = 497.00.
        ShoppingCartActivity cart = cart(addToCart(main, 1, 0, 1), 2);
        cart.findViewById(R.id.shopping_cart_select_all).performClick();
        cart.findViewById(R.id.shopping_cart_account).performClick();
        OrderConfirmActivity confirm = confirm(cart);
        // Province, city, county and street are joined with no separator, so 北京市 appears twice.
        assertEquals("北京市北京市朝阳区建国路1号", ((TextView) confirm.findViewById(R.id.order_confirm_user_address)).getText().toString());
        // Cash on delivery is enabled for the county code given to the address in setUp.
        assertEquals(true, confirm.findViewById(R.id.order_confirm_cod).isEnabled());
        assertEquals("497.00", ((TextView) confirm.findViewById(R.id.order_confirm_total_price)).getText().toString());

        OrderDetailStatusActivity order = submit(confirm);
        assertEquals("待付款", ((TextView) order.findViewById(R.id.order_detail_status)).getText().toString());
        assertEquals("￥497.00", ((TextView) order.findViewById(R.id.order_detail_price)).getText().toString());
        assertEquals(2, ((ListView) order.findViewById(R.id.order_detail_goods_list)).getAdapter().getCount());
        // A newly built cart screen shows its empty view: the ordered lines have left the cart.
        ShoppingCartActivity emptied = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        Wait.until(() -> emptied.findViewById(R.id.shopping_cart_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, emptied.findViewById(R.id.shopping_cart_empty).getVisibility());

        ProfileForFans centre = Robolectric.buildActivity(ProfileForFans.class).setup().get();
        // In the profile header, the unpaid-order count is awaited at 1.
        TextView count = header(centre.findViewById(R.id.fans_my_collect), R.id.order_payment_count);
        Wait.until(() -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
        header(centre.findViewById(R.id.fans_my_collect), R.id.order_wait_payment).performClick();
        // Tapping the unpaid entry opens my orders, which lists the one order as 待付款.
        MyOrderAcitivty orders = open(centre, MyOrderAcitivty.class);
        ListView list = orders.findViewById(R.id.sale_order_list);
        Wait.until(() -> rows(list) == 1);
        assertEquals("待付款", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.my_order_state)).getText().toString());
    }

    /** Buys one of the brand tab's product at (row, half) at once, paid by Alipay or cash on delivery. */
    private static OrderDetailStatusActivity buyNow(LiujialingMainActivity main, int row, int half, boolean cod) throws Exception {
        // Buying at once always takes a quantity of one.
        LingOnSaleGoodDetailActivity page = page(main, row, half, 1);
        page.findViewById(R.id.now_buy_layout).performClick();
        OrderConfirmActivity confirm = confirm(page);
        // The option is clicked only for cash on delivery. Otherwise the confirm screen's default
        // pay type is submitted.
        if (cod) confirm.findViewById(R.id.order_confirm_cod).performClick();
        return submit(confirm);
    }

    /** My orders, all of them, waited on until it lists that many. */
    private static MyOrderAcitivty myOrders(int count) throws Exception {
        // An empty ORDER_STATE extra is what this helper passes to list orders in every state.
        MyOrderAcitivty orders = Robolectric.buildActivity(MyOrderAcitivty.class, new Intent().putExtra(MyOrderAcitivty.ORDER_STATE, "")).setup().get();
        Wait.until(() -> rows(orders.findViewById(R.id.sale_order_list)) == count);
        return orders;
    }

    /** The view (by id) of my orders' row, newest first. */
    private static <T extends View> T row(MyOrderAcitivty orders, int row, int id) {
        ListView list = orders.findViewById(R.id.sale_order_list);
        // Like lineView, this builds a fresh view past the headers; row 0 is the newest order.
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id);
    }

    /** Hands the payment screen's answer to the screen that started it. */
    private static void pay(Activity from) throws Exception {
        AlixPayActivity pay = open(from, AlixPayActivity.class);
        // Waits for the payment screen to finish, then hands its result code and intent to the
        // starter as the result for the payment screen's own intent.
        Wait.until(pay::isFinishing);
        shadowOf(from).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void anOrderForMoreThanIsLeftInStockIsRefused() throws Exception {
        LingOnSaleGoodDetailActivity page = page(brandTab(), 2, 0, 5); // the gift box: five in stock
        page.findViewById(R.id.now_buy_layout).performClick();
        // The first order takes all five from stock, while the already-open page still shows five.
        submit(confirm(page));
        page.findViewById(R.id.now_buy_layout).performClick(); // the page still says five
        OrderConfirmActivity again = confirm(page);
        // The second submit is refused with a toast naming the product and 库存不足, and the confirm
        // screen stays open.
        again.findViewById(R.id.order_confirm_submit).performClick();
        Wait.until(() -> String.valueOf(toast()).endsWith("库存不足"));
        assertEquals("嘉玲护肤礼盒 礼盒装 库存不足", toast());
        assertEquals(false, again.isFinishing());
    }

    @Test
    public void anUnpaidAnswerShowsThePayErrorAndAPaidOneThePaidOrder() throws Exception {
        LiujialingMainActivity main = brandTab();
        // One of row 1's left product at 299, without cash on delivery; its code is kept so the
        // order can be reopened.
        String code = ((TextView) buyNow(main, 1, 0, false).findViewById(R.id.order_detail_order_code)).getText().toString();

        MyOrderAcitivty orders = myOrders(1);
        assertEquals("规格:30ml", ((TextView) row(orders, 0, R.id.order_pro_specifications)).getText().toString()); // the SKU bought, not the product
        assertEquals(View.GONE, row(orders, 0, R.id.my_order_evaluate).getVisibility()); // no review before the deal is done
        row(orders, 0, R.id.my_order_payment).performClick();
        // The payer is off here, so the answer is a failure: a dialog showing 支付失败.
        pay(orders);
        assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_error_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // the pay-error dialog
        // After the dialog is dismissed, the order is still 待付款.
        assertEquals("待付款", ((TextView) row(orders, 0, R.id.my_order_state)).getText().toString());

        // Payment is turned on; the @After method turns it off again.
        MobileSecurePayer.setPaysForTest(true);
        // The order page is opened straight from the kept code, and the test waits for its pay
        // button to show.
        OrderDetailStatusActivity order = Robolectric.buildActivity(OrderDetailStatusActivity.class, new Intent().putExtra(OrderDetailStatusActivity.ORDER_CODE, code)).setup().get();
        Wait.until(() -> order.findViewById(R.id.order_detail_pay).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.order_detail_pay).performClick();
        pay(order);
        assertEquals("支付成功", toast());
        PaySuccessActivity paid = open(order, PaySuccessActivity.class);
        assertEquals(code, ((TextView) paid.findViewById(R.id.pay_success_order_code)).getText().toString());
        // The paid page shows the same code and ￥299.00, and its detail link leads to the order
        // now 待发货.
        assertEquals("￥299.00", ((TextView) paid.findViewById(R.id.pay_success_order_price)).getText().toString());
        paid.findViewById(R.id.pay_success_order_detail).performClick();
        OrderDetailStatusActivity after = open(paid, OrderDetailStatusActivity.class);
        Wait.until(() -> !((TextView) after.findViewById(R.id.order_detail_status)).getText().toString().isEmpty());
        assertEquals("待发货", ((TextView) after.findViewById(R.id.order_detail_status)).getText().toString());
    }

    @Test
    public void aCancelAndAReceiptMoveOrdersAndAReceiptOfAnUnpaidOneIsRefused() throws Exception {
        LiujialingMainActivity main = brandTab();
        // An unpaid order for the first row's left product, then a cash-on-delivery one for its
        // right product.
        buyNow(main, 0, 0, false);
        String cod = ((TextView) buyNow(main, 0, 1, true).findViewById(R.id.order_detail_order_code)).getText().toString();
        ShopApis.ship(cod); // the warehouse sends the cash-on-delivery order
        // Two orders, newest first: row 0 is the shipped cash-on-delivery order, 待收货, and row 1 is
        // the unpaid one.
        MyOrderAcitivty orders = myOrders(2);
        assertEquals("待收货", ((TextView) row(orders, 0, R.id.my_order_state)).getText().toString());

        Message receipt = Message.obtain(); // what the unpaid order's row would post for a receipt
        receipt.what = 38;
        // The order id is the row's text with its 订单号: prefix removed.
        receipt.obj = ((TextView) row(orders, 1, R.id.my_order_id)).getText().toString().replace("订单号:", "");
        EventBus.getDefault().post(receipt);
        Wait.until(() -> "订单当前状态不能确认收货".equals(toast()));
        // The unpaid order's receipt is refused with the 订单当前状态不能确认收货 toast.
        assertEquals("订单当前状态不能确认收货", toast());

        // Cancelling the unpaid order and confirming the dialog moves it to 交易关闭.
        row(orders, 1, R.id.my_order_cancer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        Wait.until(() -> "交易关闭".equals(((TextView) row(orders, 1, R.id.my_order_state)).getText().toString()));
        assertEquals("交易关闭", ((TextView) row(orders, 1, R.id.my_order_state)).getText().toString());
        // Confirming receipt of the shipped order moves it to 交易完成.
        row(orders, 0, R.id.my_order_confirm_goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        Wait.until(() -> "交易完成".equals(((TextView) row(orders, 0, R.id.my_order_state)).getText().toString()));
        assertEquals("交易完成", ((TextView) row(orders, 0, R.id.my_order_state)).getText().toString());
    }

    @Test
    public void aReviewOfAReceivedProductWithAPictureShowsUnderTheProduct() throws Exception {
        // A cash-on-delivery order, shipped, so it can be received and then reviewed without
        // paying.
        String code = ((TextView) buyNow(brandTab(), 0, 0, true).findViewById(R.id.order_detail_order_code)).getText().toString();
        ShopApis.ship(code);
        OrderDetailStatusActivity order = Robolectric.buildActivity(OrderDetailStatusActivity.class, new Intent().putExtra(OrderDetailStatusActivity.ORDER_CODE, code)).setup().get();
        // The receipt button is waited on, since it shows only once the reopened page has loaded
        // the shipped order.
        Wait.until(() -> order.findViewById(R.id.order_detail_receipt).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.order_detail_receipt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        // After receipt, the order page reads 交易成功.
        Wait.until(() -> "交易成功".equals(((TextView) order.findViewById(R.id.order_detail_status)).getText().toString()));
        ListView goods = order.findViewById(R.id.order_detail_goods_list);
        // Appraise on the first goods row starts the review screen; the test waits until something
        // has been started.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.order_confirm_goods_item_appraise).performClick();
        Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
        ProductReviewActivity review = open(order, ProductReviewActivity.class);

        ((EditText) review.findViewById(R.id.review_content)).setText("很好用，补水效果明显");
        takePicture(review);
        ViewGroup pictures = review.findViewById(R.id.upload_photo_layout);
        // The review can be sent only after the picture's upload has set uploadPhoto on the first
        // child view.
        Wait.until(() -> ((UploadImageView) pictures.getChildAt(0)).uploadPhoto != null);
        pictures.getChildAt(0).performClick();
        // Tapping the picture opens the photo viewer at 1/1.
        ProductCommentPhotoAcitivty photos = open(review, ProductCommentPhotoAcitivty.class);
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.top_view_title)).getText().toString());
        // Sending the review finishes the screen and shows the 商品评价成功 toast.
        review.findViewById(R.id.comment).performClick();
        Wait.until(review::isFinishing);
        assertEquals("商品评价成功", toast());

        // The goods row leads back to the product page, whose comment list now holds the review
        // text and its picture.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.order_confirm_goods_item).performClick();
        LingOnSaleGoodDetailActivity page = open(order, LingOnSaleGoodDetailActivity.class);
        Wait.until(() -> !((TextView) page.findViewById(R.id.good_title)).getText().toString().isEmpty());
        page.findViewById(R.id.comment_detail).performClick();
        ListView comments = page.findViewById(R.id.good_detail_list);
        assertEquals(1, rows(comments));
        View comment = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
        assertEquals("很好用，补水效果明显", ((TextView) comment.findViewById(R.id.comment_item_cont)).getText().toString());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.feed_image_one).getVisibility());
    }

    /** Takes a picture for the review with the camera, which writes it where the screen asks. */
    private static void takePicture(ProductReviewActivity review) throws Exception {
        // Chooses shooting in the add-picture dialog, then reads where the camera intent asks for
        // the picture.
        review.findViewById(R.id.add_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_shoot).performClick();
        Intent camera = shadowOf(review).getNextStartedActivityForResult().intent;
        File picture = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a 64 × 64 PNG at that path, as a camera would, before the result is returned.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        // RESULT_OK tells the screen the file at the requested path is ready.
        shadowOf(review).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aReviewTakesThreePicturesAtMostAndOneDeletedMakesRoom() throws Exception {
        // Built directly with an empty product result and an order id, so no order has to be
        // placed first.
        ProductReviewActivity review = Robolectric.buildActivity(ProductReviewActivity.class,
                new Intent().putExtra("SALE_PRODUCT", new API_ORDER_SELLER_DETAILS_RESULT()).putExtra("order_id", "DD100001")).setup().get();
        // Three pictures fill the review; a fourth tap on add is refused with the 最多上传3张图片 toast.
        for (int i = 0; i < 3; i++) takePicture(review);
        review.findViewById(R.id.add_picture).performClick();
        assertEquals("最多上传3张图片", toast());

        ViewGroup pictures = review.findViewById(R.id.upload_photo_layout);
        pictures.getChildAt(0).performClick();
        ProductCommentPhotoAcitivty photos = open(review, ProductCommentPhotoAcitivty.class);
        // Deleting the first picture in the viewer and confirming the dialog makes room for one
        // more.
        photos.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.liu_dialog_positive).performClick();
        assertEquals(3, pictures.getChildCount()); // two pictures and the add button
        takePicture(review);
        // Three pictures and the add button again.
        assertEquals(4, pictures.getChildCount());
    }

    /** Presses the keys in the field, as a keyboard does. */
    private static void press(EditText field, int... keys) {
        for (int key : keys) {
            // Each key is sent as a down event and then an up event, straight to the field.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    /** The view of a list's header views with the id. */
    private static <T extends View> T header(ListView list, int id) {
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            // Each header view is built fresh and searched, and the first match is returned; with
            // no match the result is null.
            T view = list.getAdapter().getView(i, null, list).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
