/*
 * Implements the shopping cart screen. It reloads the cart through ShoppingCartModel on every
 * resume, and rebuilds its ShoppingCartAdapter when the reply for the add-to-cart URL arrives
 * through OnMessageResponse. The screen has two modes switched by the edit button. Checkout mode
 * shows a running total, a select-all icon and a checkout button. Edit mode shows a select-all
 * icon and a delete button. Per-row selection lives in the adapter's isSelected map; rows report
 * taps, quantity changes and single deletes as EventBus messages 34, 35 and 36, which onEvent
 * turns into totals, model edits or delete requests. The bus is registered only between onResume
 * and onPause.
 */
package com.braneza.liujialing.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.ShoppingCartAdapter;
import com.braneza.liujialing.Fragment.LingBrandFragment;
import com.braneza.liujialing.R;
import com.braneza.liujialing.shopping.Model.ShoppingCartModel;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD;
import com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends BaseActivity implements IXListViewListener, View.OnClickListener, BusinessResponse{

    private LinearLayout back, delete;
    private TextView title, edit, total;
    private XListView xListView;
    private ShoppingCartModel shoppingCartModel;
    private LinearLayout totalView, deleteView;
    private ImageView selectAll, deleteAll;
    private Button account;
    private FrameLayout empty, nonet;
    private ShoppingCartAdapter shoppingCartAdapter;

    /**
     * isEdit picks which bottom bar is visible and is passed to every new adapter. isSelectAll and
     * isSelectDelAll mirror the two select-all icons and decide whether the next click selects or
     * clears every row.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    private boolean isSelectDelAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart);

        back = (LinearLayout)findViewById(R.id.top_view_back);
        title = (TextView)findViewById(R.id.top_view_title);
        edit = (TextView)findViewById(R.id.edit_activity);

        title.setText("我的购物车");
        edit.setVisibility(View.GONE);

        xListView = (XListView)findViewById(R.id.shopping_cart_list);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this,0);
        // The cart has no paging: load-more is disabled and hidden, and onLoadMore does nothing.
        xListView.loadMoreHide();

        totalView = (LinearLayout)findViewById(R.id.shopping_cart_total_view);
        selectAll = (ImageView)findViewById(R.id.shopping_cart_select_all);
        total = (TextView)findViewById(R.id.shopping_cart_total);
        account = (Button)findViewById(R.id.shopping_cart_account);

        deleteView = (LinearLayout)findViewById(R.id.shopping_cart_delete_view);
        deleteAll = (ImageView)findViewById(R.id.shopping_cart_select_del_all);
        delete = (LinearLayout)findViewById(R.id.shopping_cart_delete);

        empty = (FrameLayout)findViewById(R.id.shopping_cart_empty);
        // Setting a listener, even a null one, makes the view clickable, so taps on the empty
        // overlay do not fall through to the views behind it.
        empty.setOnClickListener(null);
        nonet = (FrameLayout)findViewById(R.id.shopping_cart_nonet);
        // Tapping the no-network overlay retries the list request. The overlay is hidden only when
        // a reply for the handled URL arrives.
        nonet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingCartModel.shoppingCartList();
            }
        });

        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        deleteAll.setOnClickListener(this);
        delete.setOnClickListener(this);
        account.setOnClickListener(this);

        shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);

        // This only sets the initial overlay state; the cart request itself is sent in onResume.
        if (checkNet(this)) {
            nonet.setVisibility(View.GONE);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows cart changes made on other screens while this one was
        // paused.
        shoppingCartModel.shoppingCartList();

        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEvent(Object event) {
        // Every event is cast to Message, so any other type posted on the bus would throw
        // ClassCastException here.
        Message message = (Message) event;

        if (message.what == 34) {// 勾选
            if (!isEdit) {// 不在编辑模式
                // The checkout total is the sum of sku_num × sku_price over the selected rows. For
                // example, selected rows 2 × 10.5 and 1 × 3.0 give 24.0, which is passed to
                // Utils.formatBalance, and the button reads 去结算(2).
                double price = 0;
                int isSelectNum = 0;
                for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                    if (shoppingCartAdapter.isSelect(i)) {
                        price += shoppingCartModel.goodsList.get(i).sku_num*shoppingCartModel.goodsList.get(i).sku_price;
                        isSelectNum++;
                    }
                }

                total.setText(Utils.formatBalance(String.valueOf(price)));
                if (isSelectNum > 0) {
                    account.setText("去结算(" + isSelectNum + ")");
                } else {
                    account.setText("去结算");
                }

                // The select-all icon is checked when every row is selected; with an empty list, 0
                // equals 0, so it also shows as checked.
                if (isSelectNum == shoppingCartModel.goodsList.size()) {
                    selectAll.setImageResource(R.drawable.ico_right);
                    isSelectAll = true;
                } else {
                    selectAll.setImageResource(R.drawable.ico_wxz);
                    isSelectAll = false;
                }

            } else {// 编辑模式

                // In edit mode, only whether every row is selected matters, because no total is
                // shown.
                int isSelectNum = 0;
                for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                    if (shoppingCartAdapter.isSelect(i)) {
                        isSelectNum++;
                    }
                }
                if (isSelectNum == shoppingCartModel.goodsList.size()) {
                    deleteAll.setImageResource(R.drawable.ico_right);
                    isSelectDelAll = true;
                } else {
                    deleteAll.setImageResource(R.drawable.ico_wxz);
                    isSelectDelAll = false;
                }
            }

        } else if (message.what == 35) {// 修改数量

            // arg1 is the row index and arg2 the new quantity. Only the local model is updated,
            // and the server sees it only when edit mode is finished. An index outside the list
            // changes nothing.
            int index = message.arg1;
            int count = message.arg2;

            for (int i = 0 ; i < shoppingCartModel.goodsList.size(); i++) {
                if (i == index) {
                    shoppingCartModel.goodsList.get(i).sku_num = count;
                    return;
                }
            }
        } else if (message.what == 36) {
            // A single-row delete builds one entry from the row's product_code and sku_code, and
            // sends it the same way as the bulk delete.
            GOODS_INFO_FOR_QUERY goodsQuety = (GOODS_INFO_FOR_QUERY)message.obj;

            ArrayList<GOODS_INFO_FOR_ADD> goodsListDel = new ArrayList<GOODS_INFO_FOR_ADD>();

            GOODS_INFO_FOR_ADD goods = new GOODS_INFO_FOR_ADD();
            // Both delete paths send entries with sku_num 0, while finishing edit mode sends real
            // quantities through the same deleteShoppingCart call.
            goods.sku_num = 0;
            goods.product_code = goodsQuety.product_code;
            goods.sku_code = goodsQuety.sku_code;

            goodsListDel.add(goods);

            shoppingCartModel.deleteShoppingCart(goodsListDel);
        }
    }

    @Override
    public void onRefresh(int id) {
        shoppingCartModel.shoppingCartList();
    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.shopping_cart_select_all:// 选择全部
                if (isSelectAll) {// 已经全选
                    // Writes false for every index into the adapter's selection map, then
                    // notifyDataSetChanged redraws the row checkboxes.
                    for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                        shoppingCartAdapter.isSelected.put(i, false);
                    }
                    selectAll.setImageResource(R.drawable.ico_wxz);
                    isSelectAll = false;
                    account.setText("去结算");
                    total.setText("0.00");
                } else {// 没有全选
                    for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                        shoppingCartAdapter.isSelected.put(i, true);
                    }
                    selectAll.setImageResource(R.drawable.ico_right);
                    isSelectAll = true;
                    // With every row now selected, the total is recomputed over the whole list.
                    account.setText("去结算("+shoppingCartModel.goodsList.size()+")");

                    // 计算总价
                    double price = 0;
                    for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                        price += shoppingCartModel.goodsList.get(i).sku_num*shoppingCartModel.goodsList.get(i).sku_price;
                    }
                    total.setText(Utils.formatBalance(String.valueOf(price)));
                }

                shoppingCartAdapter.notifyDataSetChanged();
                break;

            case R.id.shopping_cart_account:
                int isSelectNum = 0;
                // Selected model entries are collected in list order and handed to
                // OrderConfirmActivity as the goodsList extra.
                ArrayList<GOODS_INFO_FOR_QUERY> goodsList = new ArrayList<GOODS_INFO_FOR_QUERY>();
                for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                    if(shoppingCartAdapter.isSelect(i)){
                        isSelectNum++;

                        goodsList.add(shoppingCartModel.goodsList.get(i));

                    }
                }

                if(isSelectNum>0){
                    Intent intent = new Intent(ShoppingCartActivity.this, OrderConfirmActivity.class);
                    intent.putExtra("goodsList", goodsList);
                    startActivity(intent);
                }else{
                    ToastView toast = new ToastView(this, "请选择要购买的商品");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.shopping_cart_select_del_all:// 删除全部
                if (isSelectDelAll) {// 已经全选
                    for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                        shoppingCartAdapter.isSelected.put(i, false);
                    }
                    deleteAll.setImageResource(R.drawable.ico_wxz);
                    isSelectDelAll = false;
                } else {// 没有全选
                    for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                        shoppingCartAdapter.isSelected.put(i, true);
                    }
                    deleteAll.setImageResource(R.drawable.ico_right);
                    isSelectDelAll = true;
                }
                shoppingCartAdapter.notifyDataSetChanged();
                break;

            case R.id.shopping_cart_delete:
                // 删除选中的
                ArrayList<GOODS_INFO_FOR_ADD> goodsListDel = new ArrayList<GOODS_INFO_FOR_ADD>();
                for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                    if(shoppingCartAdapter.isSelect(i)){
                        GOODS_INFO_FOR_ADD goods = new GOODS_INFO_FOR_ADD();
                        goods.sku_num = 0;
                        goods.sku_code = shoppingCartModel.goodsList.get(i).sku_code;
                        goods.product_code = shoppingCartModel.goodsList.get(i).product_code;

                        goodsListDel.add(goods);
                    }
                }
                // An empty selection shows a toast and sends no request.
                if (goodsListDel.size() > 0) {
                    shoppingCartModel.deleteShoppingCart(goodsListDel);
                }else{
                    ToastView toast = new ToastView(this, "请选择要删除的商品");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.edit_activity:
                if (isEdit) { //处于编辑模式
                    // 返回服务器修改购物车数量
                    ArrayList<GOODS_INFO_FOR_ADD> goodsList1 = new ArrayList<GOODS_INFO_FOR_ADD>();

                    // Finishing edit mode builds an entry for every row with its current quantity.
                    // A zero quantity shows a toast and returns early, so edit mode stays on and
                    // nothing is sent.
                    for (int i=0;i<shoppingCartModel.goodsList.size();i++) {
                        GOODS_INFO_FOR_ADD goods = new GOODS_INFO_FOR_ADD();
                        goods.sku_num = shoppingCartModel.goodsList.get(i).sku_num;
                        goods.sku_code = shoppingCartModel.goodsList.get(i).sku_code;
                        goods.product_code = shoppingCartModel.goodsList.get(i).product_code;

                        if (goods.sku_num == 0) {
                            ToastView toast = new ToastView(this, "请输入商品数量");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        goodsList1.add(goods);
                    }

                    isEdit = false;
                    edit.setText("编辑");
                    totalView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);

                    // The full quantity list goes through deleteShoppingCart; its reply arrives in
                    // OnMessageResponse.
                    shoppingCartModel.deleteShoppingCart(goodsList1);

                    // The selection was cleared, so the total is zero.
                    total.setText("0.00");
                }else{
                    isEdit = true;
                    edit.setText("完成");
                    totalView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                }

                // Both directions reset the select-all flags and icons, and a fresh adapter built
                // with the new isEdit discards the old selection map.
                selectAll.setImageResource(R.drawable.ico_wxz);
                deleteAll.setImageResource(R.drawable.ico_wxz);
                isSelectAll = false;
                isSelectDelAll = false;
                account.setText("去结算");

                shoppingCartAdapter = new ShoppingCartAdapter(this, shoppingCartModel.goodsList, isEdit);
                xListView.setAdapter(shoppingCartAdapter);
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only this URL's reply is handled. It stops the refresh indicators and sets
        // LingBrandFragment.cartNum to the sum of all sku_num, so quantities 2 and 3 give 5.
        if (url.endsWith("com_cmall_familyhas_api_APiAddSkuToShopCart")) {
            xListView.stopRefresh();
            xListView.stopLoadMore();

            LingBrandFragment.cartNum = 0;
            for (int i = 0; i < shoppingCartModel.goodsList.size(); i ++) {
                LingBrandFragment.cartNum += shoppingCartModel.goodsList.get(i).sku_num;
            }

            // A non-empty cart gets a new adapter with nothing selected, zeroed totals, a visible
            // edit button and the bar that matches isEdit. An empty cart shows the empty overlay
            // and hides the edit button and both bars.
            if (shoppingCartModel.goodsList.size() > 0) {
                shoppingCartAdapter = new ShoppingCartAdapter(this, shoppingCartModel.goodsList, isEdit);
                xListView.setAdapter(shoppingCartAdapter);

                selectAll.setImageResource(R.drawable.ico_wxz);
                deleteAll.setImageResource(R.drawable.ico_wxz);
                isSelectAll = false;
                isSelectDelAll = false;
                account.setText("去结算");
                total.setText("0.00");

                nonet.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);

                edit.setVisibility(View.VISIBLE);

                if (isEdit) {
                    deleteView.setVisibility(View.VISIBLE);
                    totalView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.GONE);
                    totalView.setVisibility(View.VISIBLE);
                }

            } else {
                nonet.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);

                edit.setVisibility(View.GONE);

                totalView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
            }
            return;
        }
    }

    /**
     * Returns true only when the connectivity service exists and the active network is non-null,
     * connected and in state CONNECTED. Any exception is printed and yields false.
     */
    public static boolean checkNet(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
