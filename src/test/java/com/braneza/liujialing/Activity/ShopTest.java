package com.braneza.liujialing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.liujialing.AppTest;
import com.braneza.liujialing.Fragment.LingBrandFragment;
import com.braneza.liujialing.R;
import com.braneza.liujialing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The shop through its screens: the brand tab, product pages, the cart, ordering, payment, my orders, reviews. */
public class ShopTest extends AppTest {
    private static final String PHONE = "13800000013";

    @Before
    public void logInAShopper() throws Exception {
        register(PHONE, "shop123", "玲粉购物");
        logIn(PHONE, "shop123");
    }

    private ActivityController<LiujialingMainActivity> launcher;

    /** The brand tab, waited on until its products have come. */
    private LiujialingMainActivity brandTab() throws Exception {
        launcher = Robolectric.buildActivity(LiujialingMainActivity.class).setup();
        LiujialingMainActivity main = launcher.get();
        main.findViewById(R.id.brand_tab).performClick();
        Wait.until(() -> true);
        Wait.until(() -> rows(main.findViewById(R.id.product_on_sales_list)) == 3);
        return main;
    }

    /** Opens the product page that the screen starts. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The product page of the brand tab's product at (row, half), its quantity set and added to the cart. */
    private LingOnSaleGoodDetailActivity addToCart(LiujialingMainActivity main, int row, int half, int quantity) throws Exception {
        ListView list = main.findViewById(R.id.product_on_sales_list);
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(half == 0 ? R.id.product_one : R.id.product_two).performClick();
        LingOnSaleGoodDetailActivity page = open(main, LingOnSaleGoodDetailActivity.class);
        Wait.until(() -> !((TextView) page.findViewById(R.id.repo_count)).getText().toString().isEmpty());
        ((EditText) page.findViewById(R.id.product_detail_num)).setText(String.valueOf(quantity));
        page.findViewById(R.id.add_cart_layout).performClick();
        Wait.until(() -> "已加入购物车".equals(toast()));
        return page;
    }

    @Test
    public void theBrandTabShowsCategoriesProductsAndTheCartAndAProductItsPage() throws Exception {
        LiujialingMainActivity main = brandTab();
        ListView list = main.findViewById(R.id.product_on_sales_list);
        View categories = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(R.id.category_list);
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1080, 100);
        assertEquals("套装", ((TextView) ((ViewGroup) categories).getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        assertEquals(3, ((ViewGroup) categories).getChildCount());

        LingOnSaleGoodDetailActivity page = addToCart(main, 0, 0, 2);
        assertEquals("焕颜凝萃面膜 5片装", ((TextView) page.findViewById(R.id.good_title)).getText().toString());
        assertEquals("￥99.00", ((TextView) page.findViewById(R.id.sale_price)).getText().toString());
        assertEquals("50件", ((TextView) page.findViewById(R.id.repo_count)).getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.news_banner_pager)).getAdapter().getCount());
        assertEquals("2", ((TextView) page.findViewById(R.id.product_cart_count)).getText().toString());
        LingBrandFragment.cartNum = 0; // back on the brand tab, the count comes from the user's cart
        launcher.pause().resume();
        TextView count = main.findViewById(R.id.ling_brand_cart_count);
        Wait.until(() -> "2".equals(count.getText().toString()));
        assertEquals("2", count.getText().toString());
    }

    /** The cart screen that the product page opens, waited on until it lists its lines. */
    private ShoppingCartActivity cart(Activity page, int lines) throws Exception {
        page.findViewById(R.id.brand_cart_layout).performClick();
        ShoppingCartActivity cart = open(page, ShoppingCartActivity.class);
        Wait.until(() -> rows(cart.findViewById(R.id.shopping_cart_list)) == lines);
        assertEquals(lines, rows(cart.findViewById(R.id.shopping_cart_list)));
        return cart;
    }

    /** Taps the view of the cart's line. */
    private static void tapLine(ShoppingCartActivity cart, int line, int view) {
        ListView list = cart.findViewById(R.id.shopping_cart_list);
        list.getAdapter().getView(list.getHeaderViewsCount() + line, null, list).findViewById(view).performClick();
    }

    @Test
    public void twoProductsInTheCartAddUpWhenSelectedChangeAndGoToCheckout() throws Exception {
        LiujialingMainActivity main = brandTab();
        addToCart(main, 0, 0, 2);
        ShoppingCartActivity cart = cart(addToCart(main, 0, 1, 1), 2);
        TextView total = cart.findViewById(R.id.shopping_cart_total);

        cart.findViewById(R.id.shopping_cart_account).performClick();
        assertEquals("请选择要购买的商品", toast());

        tapLine(cart, 0, R.id.shopping_cart_item_select);
        assertEquals("198.00", total.getText().toString());
        tapLine(cart, 1, R.id.shopping_cart_item_select);
        assertEquals("378.00", total.getText().toString()); // 2 × 99 + 1 × 180

        cart.findViewById(R.id.edit_activity).performClick(); // 编辑: one more of the second line, then 完成 saves it
        tapLine(cart, 1, R.id.shopping_cart_item_add);
        cart.findViewById(R.id.edit_activity).performClick();
        Wait.until(() -> "0.00".equals(total.getText().toString()));
        cart.findViewById(R.id.shopping_cart_select_all).performClick();
        assertEquals("558.00", total.getText().toString()); // 2 × 99 + 2 × 180

        cart.findViewById(R.id.edit_activity).performClick(); // the first line deleted
        tapLine(cart, 0, R.id.shopping_cart_item_select);
        cart.findViewById(R.id.shopping_cart_delete).performClick();
        Wait.until(() -> rows(cart.findViewById(R.id.shopping_cart_list)) == 1);
        cart.findViewById(R.id.edit_activity).performClick();
        Wait.until(() -> true);
        cart.findViewById(R.id.shopping_cart_select_all).performClick();
        cart.findViewById(R.id.shopping_cart_account).performClick();
        OrderConfirmActivity confirm = open(cart, OrderConfirmActivity.class);
        Wait.until(() -> "￥360.00".equals(((TextView) confirm.findViewById(R.id.order_confirm_price)).getText().toString()));
        assertEquals("360.00", ((TextView) confirm.findViewById(R.id.order_confirm_total_price)).getText().toString());
    }

    /** The text of the latest toast (the app's ToastView), or null. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
