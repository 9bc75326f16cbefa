/*
 * Shows the detail page for one product in one of two modes, chosen by the "good_type" intent
 * extra: a for-sale item with cart, hotline and buy actions, or a trial item with a single apply
 * action. The product object either arrives serialized in the intent or is fetched by id through
 * ProductModel; OnMessageResponse keeps the first result and calls setGoodInfo, which binds the
 * banner, the content header and two WebViews. The list view holds all page content as header
 * views in a fixed order: banner, then content block, then web view block. The comment adapter
 * below them is switched between an empty list and the product's comments by the tab clicks. The
 * cart badge reads the static LingBrandFragment.cartNum, refreshed in onResume and after
 * add-to-cart responses, while isLogin is re-read from preferences in onResume and gates sharing,
 * the cart and buying.
 */
package com.braneza.liujialing.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.AnimationUtil;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Adapter.CommentListAdapter;
import com.braneza.liujialing.Fragment.LingBrandFragment;
import com.braneza.liujialing.Model.FeedModel;
import com.braneza.liujialing.Model.ProductModel;
import com.braneza.liujialing.Protocol.COMMENT;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LingOnSaleGoodContent;
import com.braneza.liujialing.component.LingOnTryGoodContent;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.component.ProductBannerView;
import com.braneza.liujialing.shopping.Model.ShoppingCartModel;
import com.braneza.liujialing.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BusinessResponse so the product, feed and cart models can report back through
 * OnMessageResponse, OnClickListener so one onClick dispatcher serves every button and tab, and
 * IXListViewListener to receive pull-to-refresh callbacks.
 */
public class LingOnSaleGoodDetailActivity extends BaseActivity implements BusinessResponse, View.OnClickListener,IXListViewListener{
    LinearLayout back_layout;
    /**
     * Shared empty list the adapter shows while the photo or product tab is selected; the tab
     * handlers compare the adapter's list against it by reference, so notifyDataSetChanged only
     * runs when the list actually changes.
     */
    private  ArrayList<COMMENT> emptysaleData = new ArrayList<COMMENT>();
    private FrameLayout brand_cart_layout;
    private TextView brand_cart_count;
    private LinearLayout photoDetailLayout;
    private TextView photoDetailTextView;
    private LinearLayout productDetailLayout;
    private TextView productDetailTextView;
    private LinearLayout contact_me_layout;
    private LinearLayout add_cart_layout;
    private LinearLayout now_buy_layout;
    private ImageView add_cart_ico;
    private ImageView now_buy_ico;
    private WebView productDetailWebview;
    private WebView photoDetailWebview;
    private TextView commentDetaiTextView;
    private TextView now_buy_desc;
    private TextView add_cart_desc;
    private ProductBannerView newsBannerView;
    /**
     * Becomes true once setGoodInfo has removed the banner header because the product had no
     * photos; restoreBanner checks it before rebuilding the header order.
     */
    private boolean bannerRemoved = false;
    private CommentListAdapter commentAdapter;
    private FeedModel feedModel;
    ProductModel productModel;
    Map<String, String> map;

    /**
     * Only one of trial_product and sale_product is used, depending on goodType; product_id is
     * filled only when the intent did not carry the matching product object.
     */
    private TRIAL_PRODUCT  trial_product;
    private SALE_PRODUCT  sale_product;
    private String product_id;
    private com.braneza.liujialing.shopping.Model.ShoppingCartModel shoppingCartModel;
    private XListView good_detail_list;
    private TextView top_view_title;

    private LinearLayout top_view_back;
    private ImageView share;
    private SharedPreferences shared;
    private boolean isLogin ;

    private LingOnSaleGoodContent saleGoodContent;
    private LingOnTryGoodContent tryGoodContent;

    /**
     * Any good_type value other than GOODTYPE_ONTRY takes the sale branches in onCreate,
     * setGoodInfo and onClick, and a missing extra defaults to the sale mode.
     */
    public static final int  GOODTYPE_ONSALE =1;
    public static  final int  GOODTYPE_ONTRY =2;
    public int  goodType = GOODTYPE_ONSALE;
    /**
     * Floating copy of the tab strip in the activity layout; onScroll shows it once the in-list
     * strip has scrolled up past the top of the visible window.
     */
    private LinearLayout bar;
    private TextView bar_photo;
    private TextView bar_product;
    private TextView bar_comment;

    /**
     * Tab strips inside the content headers; only the one for the current mode is looked up in
     * onCreate, so the other stays null and onScroll reads only the matching one.
     */
    private LinearLayout ling_onsale_bar;
    private LinearLayout ling_ontry_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ling_onsale_gooddetail_activity);
        // Preferences that hold the login flag; onResume reads isLogin from them.
        shared  = getSharedPreferences("user_info",Context.MODE_PRIVATE);
        goodType =  getIntent().getIntExtra("good_type" , GOODTYPE_ONSALE);
        brand_cart_layout = (FrameLayout) findViewById(R.id.brand_cart_layout);

        // Trial mode hides the cart badge and reads a TRIAL_PRODUCT extra; sale mode reads a
        // SALE_PRODUCT extra; in both modes, product_id is read from the intent only when the
        // object is absent.
        if(goodType == GOODTYPE_ONTRY){
            brand_cart_layout.setVisibility(View.GONE);
            trial_product = (TRIAL_PRODUCT) getIntent().getSerializableExtra("TRIAL_PRODUCT");
            // Without braces this if covers only the next statement, so product_id is read only
            // when trial_product is null.
            if(trial_product == null)
            product_id = getIntent().getStringExtra("product_id");
        }else{
            brand_cart_layout.setVisibility(View.VISIBLE);
            sale_product = (SALE_PRODUCT) getIntent().getSerializableExtra("SALE_PRODUCT");
            if(sale_product == null) {
                product_id = getIntent().getStringExtra("product_id");
            }
        }
        share = (ImageView) findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        top_view_back = (LinearLayout) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        share.setOnClickListener(this);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        good_detail_list =(XListView) findViewById(R.id.good_detail_list);
        brand_cart_count = (TextView) findViewById(R.id.product_cart_count);


        contact_me_layout = (LinearLayout) findViewById(R.id.contact_me_layout);
        add_cart_layout = (LinearLayout) findViewById(R.id.add_cart_layout);
        now_buy_layout = (LinearLayout) findViewById(R.id.now_buy_layout);
        add_cart_ico = (ImageView) findViewById(R.id.add_cart_ico);
        
        
        bar =   (LinearLayout) findViewById(R.id.ling_detail_bar);
        bar_photo = (TextView) findViewById(R.id.ling_detail_photo);
        bar_product = (TextView) findViewById(R.id.ling_detail_product);
        bar_comment = (TextView) findViewById(R.id.ling_detail_comment);

        bar_photo.setOnClickListener(this);
        bar_product.setOnClickListener(this);
        bar_comment.setOnClickListener(this);
        // The photo tab starts highlighted, matching the photo web view being made visible further
        // down.
        bar_photo.setBackgroundColor(Color.parseColor("#b97f51"));

        
        brand_cart_layout.setOnClickListener(this);
        contact_me_layout.setOnClickListener(this);
        add_cart_layout.setOnClickListener(this);
        now_buy_layout.setOnClickListener(this);

        // Pull-to-refresh is on and load-more is off, because the comments come with the product
        // itself; a pull calls onRefresh, which re-fetches the product.
        good_detail_list.setXListViewListener(this, 0);
        good_detail_list.setPullLoadEnable(false);
        good_detail_list.setPullRefreshEnable(true);
        good_detail_list.setRefreshTime();
        good_detail_list.loadMoreHide();

        good_detail_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (goodType == GOODTYPE_ONSALE) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            brand_cart_layout.setVisibility(View.GONE);
                            AnimationUtil.backAlphaAnimation(brand_cart_layout);
                            break;

                        case SCROLL_STATE_IDLE:
                            brand_cart_layout.setVisibility(View.VISIBLE);
                            AnimationUtil.showAlphaAnimation(brand_cart_layout);

                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Works out how far the in-list tab strip still sits below the top of the usable
                // window.
                if (goodType == GOODTYPE_ONSALE) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    final int statusBarHeight = frame.top;
                    int[] srcLocation = new int[2];
                    ling_onsale_bar.getLocationOnScreen(srcLocation);
                    // y is the strip's screen top minus its own height minus the status bar
                    // height. For example, a strip at screen y 150, 40 high, under a 60 px status
                    // bar gives 50, so the floating bar stays hidden; once the strip's top reaches
                    // 100 or less, y is at most 0 and the floating bar is shown.
                    int y = srcLocation[1] - ling_onsale_bar.getHeight() - statusBarHeight;
                    if (y <= 0) {
                        //往上漂浮
                        bar.setVisibility(View.VISIBLE);
                    } else {
                        bar.setVisibility(View.GONE);
                    }
                }else if(goodType == GOODTYPE_ONTRY){
                    // Same calculation for the trial content strip.
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    final int statusBarHeight = frame.top;
                    int[] srcLocation = new int[2];
                    ling_ontry_bar.getLocationOnScreen(srcLocation);
                    int y = srcLocation[1] - ling_ontry_bar.getHeight() - statusBarHeight;
                    if (y <= 0) {
                        //往上漂浮
                        bar.setVisibility(View.VISIBLE);
                    } else {
                        bar.setVisibility(View.GONE);
                    }
                }
            }
        }); //listView滚动监听

        // Banner inflated without a parent; it is added as the first header below so it sits above
        // the content block.
        newsBannerView = (ProductBannerView)LayoutInflater.from(LingOnSaleGoodDetailActivity.this).inflate(R.layout.product_banner,null);
        feedModel = new FeedModel(this);
        feedModel.addResponseListener(this);

        productModel = new ProductModel(this);
        productModel.addResponseListener(this);


        // Both modes start the adapter on the empty list. The detail request uses the id of the
        // object from the intent when there is one, otherwise product_id; the reply arrives in
        // OnMessageResponse.
        if(goodType == GOODTYPE_ONTRY) {
            commentAdapter = new CommentListAdapter(this, emptysaleData);
            if (trial_product == null) {
                productModel.fetchProductOnTryDetail(product_id);
            } else {
                productModel.fetchProductOnTryDetail(trial_product.id);
            }
        }else{
            commentAdapter = new CommentListAdapter(this, emptysaleData);
            if(sale_product == null){
                productModel.fetchProductOnSalesDetail(product_id);
            }else{
                productModel.fetchProductOnSalesDetail(sale_product.id);
            }
        }
        // Header order is set here: banner first, then the mode's content block, then the web view
        // block. restoreBanner rebuilds exactly this order.
        good_detail_list.addHeaderView(newsBannerView);
        // The adapter is set after the first header is added, and further headers are added after
        // it.
        good_detail_list.setAdapter(commentAdapter);


        if(goodType == GOODTYPE_ONTRY) {
            top_view_title.setText("申请试用");
            // Trial content header; its tab strip and tab text views are looked up below, so it
            // must be inflated before those lookups.
            tryGoodContent = (LingOnTryGoodContent) LayoutInflater.from(LingOnSaleGoodDetailActivity.this).inflate(R.layout.ling_ontry_goodcontent, null);
            good_detail_list.addHeaderView(tryGoodContent);
            ling_ontry_bar = (LinearLayout) tryGoodContent.findViewById(R.id.ling_ontry_bar);
        }else{
            top_view_title.setText("商品详情");

            saleGoodContent = (LingOnSaleGoodContent) LayoutInflater.from(LingOnSaleGoodDetailActivity.this).inflate(R.layout.ling_onsale_goodcontent, null);
            good_detail_list.addHeaderView(saleGoodContent);
            ling_onsale_bar = (LinearLayout) saleGoodContent.findViewById(R.id.ling_onsale_bar);
        }
        // One inflated layout holds both web views; the tabs switch between them by visibility
        // instead of loading new content.
        productDetailLayout = (LinearLayout) LayoutInflater.from(LingOnSaleGoodDetailActivity.this).inflate(R.layout.bannerwebview,null);
        productDetailWebview =   (WebView) productDetailLayout.findViewById(R.id.webview_product);

        photoDetailWebview =   (WebView) productDetailLayout.findViewById(R.id.webview_webView);
        good_detail_list.addHeaderView(productDetailLayout);
        // When the product came in the intent, it is bound right away; otherwise binding waits for
        // the fetch reply in OnMessageResponse.
        if(sale_product != null || trial_product != null){
          setGoodInfo();
        }

        // The photo web view is shown first, to match the photo tab highlighted above.
        photoDetailWebview.setVisibility(View.VISIBLE);
        productDetailWebview.setVisibility(View.GONE);

        // The three tab text views come from whichever content header was inflated, so this must
        // run after that header exists.
        if(goodType == GOODTYPE_ONTRY) {
            photoDetailTextView  = (TextView) tryGoodContent.findViewById(R.id.photo_detail);
            productDetailTextView = (TextView) tryGoodContent.findViewById(R.id.product_detail);
            commentDetaiTextView = (TextView) tryGoodContent.findViewById(R.id.comment_detail);
        }else{
            photoDetailTextView  = (TextView) saleGoodContent.findViewById(R.id.photo_detail);
            productDetailTextView = (TextView) saleGoodContent.findViewById(R.id.product_detail);
            commentDetaiTextView = (TextView) saleGoodContent.findViewById(R.id.comment_detail);
        }
        photoDetailTextView.setBackgroundColor(Color.parseColor("#b97f51"));

        now_buy_desc = (TextView) findViewById(R.id.now_buy_desc);
        now_buy_ico= (ImageView) findViewById(R.id.now_buy_ico);
        add_cart_desc =(TextView) findViewById(R.id.add_cart_desc);
        add_cart_ico = (ImageView) findViewById(R.id.add_cart_ico);
        
        // Trial mode leaves only the buy button, relabelled as an apply action with larger text;
        // sale mode shows the hotline, cart and buy buttons.
        if(goodType == GOODTYPE_ONTRY){
            contact_me_layout.setVisibility(View.GONE);
            add_cart_layout.setVisibility(View.GONE);
            now_buy_ico.setVisibility(View.GONE);
            now_buy_desc.setTextSize(18);
            now_buy_desc.setText("立即申请");
        }else{
            contact_me_layout.setVisibility(View.VISIBLE);
            add_cart_layout.setVisibility(View.VISIBLE);
            now_buy_layout.setVisibility(View.VISIBLE);
            now_buy_ico.setVisibility(View.VISIBLE);
            now_buy_desc.setTextSize(16);
            now_buy_desc.setText("立即购买");
        }

        photoDetailTextView.setOnClickListener(this);
        productDetailTextView.setOnClickListener(this);
        commentDetaiTextView.setOnClickListener(this);

        // Runs only in onCreate and only when the intent carried sale_product: with no stock, the
        // cart and buy buttons use the grey drawables and the grey text colour; otherwise they use
        // the normal ones. setGoodInfo does not change these styles for sale items.
        if(sale_product != null) {
            if (sale_product.repo_count <= 0) {
                add_cart_layout.setBackgroundResource(R.drawable.btn_bg_ash);
                add_cart_ico.setImageResource(R.drawable.ico_shopping_3);
                add_cart_desc.setTextColor(Color.parseColor("#9A9691"));
                now_buy_layout.setBackgroundResource(R.drawable.btn_ash);
            } else {
                add_cart_layout.setBackgroundResource(R.drawable.btn_bg);
                add_cart_ico.setImageResource(R.drawable.ico_shopping);
                add_cart_desc.setTextColor(Color.parseColor("#C67849"));
                now_buy_layout.setBackgroundResource(R.drawable.btn_kefu);
            }
        }

        // The cart model is used only by the add-to-cart click, and its reply is handled in
        // OnMessageResponse.
        shoppingCartModel = new ShoppingCartModel(this);
        shoppingCartModel.addResponseListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Registers on every resume and unregisters in onPause, so onEvent only receives events
        // while the page is in the foreground; isregister prevents registering twice.
        if(!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }

        // The badge hides at 0 and caps its text: a count of 5 shows "5", and 120 shows "99+".
        if(LingBrandFragment.cartNum > 0) {
            brand_cart_count.setVisibility(View.VISIBLE);
            if(LingBrandFragment.cartNum > 99) {
                brand_cart_count.setText("99+");
            } else {
                brand_cart_count.setText(LingBrandFragment.cartNum + "");

            }

        } else {
            brand_cart_count.setVisibility(View.GONE);
            brand_cart_count.setText(LingBrandFragment.cartNum + "");
        }


        // Re-read on each resume, so coming back from LoginActivity picks up a new login before
        // share, cart or buy is tapped.
        isLogin = shared.getBoolean("isLogin",false);

    }
    @Override
    protected void onPause() {
        super.onPause();
        if(EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** Puts the banner back above the content headers after setGoodInfo removed it. */
    private void restoreBanner(View content) {
        // A ListView can only append header views, so the content and web headers are taken out
        // and added back after the banner, restoring the banner, content, web order from onCreate.
        if (bannerRemoved) {
            good_detail_list.removeHeaderView(content);
            good_detail_list.removeHeaderView(productDetailLayout);
            good_detail_list.addHeaderView(newsBannerView);
            good_detail_list.addHeaderView(content);
            good_detail_list.addHeaderView(productDetailLayout);
            bannerRemoved = false;
        }
    }

    /**
     * Called from onCreate when the intent carried the product, and from OnMessageResponse after
     * every detail fetch, including pull-to-refresh. It binds photos, the content header and both
     * web views for the current mode.
     */
    public void setGoodInfo(){


        if(goodType == GOODTYPE_ONTRY){
            // With photos, the banner is put back if it was removed and rebound; without photos,
            // the banner header is removed.
            if(trial_product !=null &&trial_product.photos.size() > 0) {
                restoreBanner(tryGoodContent);
                newsBannerView.bindData(trial_product.photos);
            }else{
                // removeHeaderView reports whether it removed anything, and the OR keeps an
                // earlier true. Example: the first call without photos removes the banner and
                // stores true; a later refresh, still without photos, gets false from the removal,
                // and false || true keeps the flag set.
                bannerRemoved = good_detail_list.removeHeaderView(newsBannerView) || bannerRemoved;
            }
             if(trial_product !=null){
                 tryGoodContent.bindData(trial_product);
             }
            // The apply button is enabled with the normal drawable only while repo_count is above
            // 0; at 0 it is disabled and greyed.
            if (trial_product.repo_count > 0){
                now_buy_layout.setEnabled(true);
                now_buy_layout.setBackgroundResource(R.drawable.btn_bac_ka);
            }
            else{
                now_buy_layout.setEnabled(false);
                now_buy_layout.setBackgroundResource(R.drawable.btn_bac_hui_03);
            }
        }else{
            if(sale_product !=null &&sale_product.photos.size() > 0) {
                restoreBanner(saleGoodContent);
                newsBannerView.bindData(sale_product.photos);
            }else{
                bannerRemoved = good_detail_list.removeHeaderView(newsBannerView) || bannerRemoved;
            }
            if(sale_product !=null){
                saleGoodContent.bindData(sale_product);
            }
        }


       // The param_url and detail_url values are passed to loadDataWithBaseURL as the HTML
       // document itself, with no base URL. Each web view gets its clients set just before it
       // loads.
       if(goodType == GOODTYPE_ONTRY) {
           if(trial_product !=null &&trial_product.param_url != null) {
               initWebView(productDetailWebview);
               productDetailWebview.loadDataWithBaseURL(null,trial_product.param_url, "text/html", "utf-8", null);
           }
           if(trial_product !=null &&trial_product.detail_url != null) {
               initWebView(photoDetailWebview);
               photoDetailWebview.loadDataWithBaseURL(null, trial_product.detail_url, "text/html", "utf-8", null);
           }
       }else {
           if(sale_product !=null &&sale_product.param_url != null) {
               initWebView(productDetailWebview);
               productDetailWebview.loadDataWithBaseURL(null,sale_product.param_url, "text/html", "utf-8", null);
           }
           if(sale_product !=null &&sale_product.detail_url != null) {
               initWebView(photoDetailWebview);
               photoDetailWebview.loadDataWithBaseURL(null, sale_product.detail_url, "text/html", "utf-8", null);
           }
       }


    }

    /**
     * Sets up a WebView before content is loaded into it: a WebViewClient that keeps followed
     * links inside the same view, and a WebChromeClient that logs page console messages.
     */
    public  void  initWebView(WebView  webView){
        webView.setWebViewClient(new WebViewClient() {



            // Loads the clicked URL in this view and returns true, so the system does not hand the
            // link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        } );
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the error log under the "BBM" tag with its line and
                // source; returning true marks the message as handled.
                Log.e("BBM", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }
        });


    }
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        good_detail_list.stopLoadMore();
        good_detail_list.stopRefresh();
        if (url.endsWith("com_cmall_newscenter_api_BrandProductInSaleApi")) {

            // Only the first product in the reply is used; an empty list leaves the current
            // product and page unchanged.
            if(productModel.saleProductList.size() > 0){
                sale_product = productModel.saleProductList.get(0);
                setGoodInfo();
            }
        }else if (url.endsWith("com_cmall_newscenter_api_BrandProductOnTryApi")) {
            if(productModel.onTryProductList.size() > 0){
                trial_product = productModel.onTryProductList.get(0);

                setGoodInfo();
            }
        }
        else if (url.endsWith("com_cmall_familyhas_api_APiAddSkuToShopCart")) {
            // Rebuilds the shared cart total from the cart model's goods list by summing sku_num,
            // e.g. two lines with 2 and 3 units give 5, then applies the same badge rules as
            // onResume.
            LingBrandFragment.cartNum = 0;
            for(int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
                LingBrandFragment.cartNum += shoppingCartModel.goodsList.get(i).sku_num;
            }
            if(LingBrandFragment.cartNum > 0) {
                brand_cart_count.setVisibility(View.VISIBLE);
                if(LingBrandFragment.cartNum > 99) {
                    brand_cart_count.setText("99+");
                } else {
                    brand_cart_count.setText(LingBrandFragment.cartNum + "");
                }
            } else {
                brand_cart_count.setVisibility(View.GONE);
                brand_cart_count.setText(LingBrandFragment.cartNum + "");
            }
            if(isBuyNow){
                isBuyNow = false;
                ArrayList<com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD> goodsList = new ArrayList<com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD>();
                com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD  goods_info_for_add = new com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_ADD();
                goods_info_for_add.sku_num =Integer.valueOf(saleGoodContent.product_detail_num.getText().toString());
                goods_info_for_add.product_code =sale_product.product_id;
                goods_info_for_add.sku_code = sale_product.id;
                goodsList.add(goods_info_for_add);
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra("goodsList", goodsList);
                startActivity(intent);
            }else{
                // Centered toast confirming that the item was added to the cart.
                ToastView toast = new ToastView(LingOnSaleGoodDetailActivity.this, "已加入购物车");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }





        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.share:
                // Sharing needs a login. The share screen gets the title inside a fixed phrase, an
                // id, the link when present and the first photo's thumbnail when there are photos;
                // the trial branch shares trial_product.id, while the sale branch shares
                // sale_product.product_id.
                if(isLogin) {
                    if(goodType == GOODTYPE_ONTRY){
                        intent = new Intent(LingOnSaleGoodDetailActivity.this, WXEntryActivity.class);
                        intent.putExtra("share_content", "'" + trial_product.title + "'，专属于东方女性的减龄秘籍");
                        intent.putExtra("share_title", "嘉玲教你做魅力女人");
                        intent.putExtra("share_type", 0);
                        intent.putExtra("share_id", trial_product.id);
                        if (trial_product.linkUrl != null) {
                            intent.putExtra("share_url", trial_product.linkUrl);
                        }
                        if (trial_product != null && trial_product.photos.size() > 0) {
                            intent.putExtra("photo_url", trial_product.photos.get(0).thumb);
                        }
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }else {
                        intent = new Intent(LingOnSaleGoodDetailActivity.this, WXEntryActivity.class);
                        intent.putExtra("share_content", "'" + sale_product.title + "'，专属于东方女性的减龄秘籍");
                        intent.putExtra("share_title", "嘉玲教你做魅力女人");
                        intent.putExtra("share_type", 0);
                        intent.putExtra("share_id", sale_product.product_id);
                        if (sale_product.linkUrl != null) {
                            intent.putExtra("share_url", sale_product.linkUrl);
                        }
                        if (sale_product != null && sale_product.photos.size() > 0) {
                            intent.putExtra("photo_url", sale_product.photos.get(0).thumb);
                        }
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }else{
                    showLoginDialog();

                }

                break;
            case R.id.top_view_back:
                // Logs an analytics event with a module and action map, then closes the page.
                map = new HashMap<String, String>();
                map.put("模块", "购买产品-商品详情");
                map.put("操作名称", "购买产品-商品详情-返回点击");
                MobclickAgent.onEvent(LingOnSaleGoodDetailActivity.this, "1125", map);
                finish();
                break;
            case  R.id.photo_detail:
                map = new HashMap<String, String>();
                map.put("模块", "购买产品-商品详情");
                map.put("操作名称", "购买产品-商品详情-图文详情点击");
                MobclickAgent.onEvent(LingOnSaleGoodDetailActivity.this, "1120", map);

                // Highlights the photo tab with the selected-tab colour on both the content strip
                // and the floating bar, and resets the other two tabs to the light background.
                photoDetailTextView.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                photoDetailTextView.setTextColor(Color.WHITE);
                productDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                productDetailTextView.setTextColor(Color.BLACK);
                commentDetaiTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                commentDetaiTextView.setTextColor(Color.BLACK);

                bar_photo.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                bar_photo.setTextColor(Color.WHITE);
                bar_product.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_product.setTextColor(Color.BLACK);
                bar_comment.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_comment.setTextColor(Color.BLACK);

                photoDetailWebview.setVisibility(View.VISIBLE);
                productDetailWebview.setVisibility(View.GONE);

                // The comparison is by reference; the adapter is switched back to the empty list
                // only if it was showing comments.
                if (emptysaleData != commentAdapter.list) {

                    commentAdapter.list = emptysaleData;
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.product_detail:
                map = new HashMap<String, String>();
                map.put("模块", "购买产品-商品详情");
                map.put("操作名称", "购买产品-商品详情-产品参数点击");
                MobclickAgent.onEvent(LingOnSaleGoodDetailActivity.this, "1121", map);

                photoDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                photoDetailTextView.setTextColor(Color.BLACK);
                productDetailTextView.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                productDetailTextView.setTextColor(Color.WHITE);
                commentDetaiTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                commentDetaiTextView.setTextColor(Color.BLACK);

                bar_photo.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_photo.setTextColor(Color.BLACK);
                bar_product.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                bar_product.setTextColor(Color.WHITE);
                bar_comment.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_comment.setTextColor(Color.BLACK);

                // The product web view is shown and the photo web view is made INVISIBLE at once,
                // so it keeps its space; it becomes GONE 100 ms later.
                productDetailWebview.setVisibility(View.VISIBLE);
                photoDetailWebview.setVisibility(View.INVISIBLE);
                // This Handler is created on the main thread and bound to its looper, so the
                // delayed message runs handleMessage on that thread about 100 ms later.
                Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        photoDetailWebview.setVisibility(View.GONE);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 100);
                if (emptysaleData != commentAdapter.list) {
                    commentAdapter.list = emptysaleData;
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.comment_detail:
                map = new HashMap<String, String>();
                map.put("模块", "购买产品-商品详情");
                map.put("操作名称", "购买产品-商品详情-用户口碑点击");
                MobclickAgent.onEvent(LingOnSaleGoodDetailActivity.this, "1122", map);

                photoDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                photoDetailTextView.setTextColor(Color.BLACK);
                productDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                productDetailTextView.setTextColor(Color.BLACK);
                commentDetaiTextView.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                commentDetaiTextView.setTextColor(Color.WHITE);

                bar_photo.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_photo.setTextColor(Color.BLACK);
                bar_product.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_product.setTextColor(Color.BLACK);
                bar_comment.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                bar_comment.setTextColor(Color.WHITE);

                // The comments tab hides both web views and points the adapter's list at the
                // current product's comments; it reads the product loaded by setGoodInfo.
                photoDetailWebview.setVisibility(View.GONE);
                productDetailWebview.setVisibility(View.GONE);

                if(goodType == GOODTYPE_ONTRY){
                    if (trial_product.comments != commentAdapter.list) {
                        commentAdapter.list = trial_product.comments;
                        commentAdapter.notifyDataSetChanged();
                    }
                }else {
                    if (sale_product.comments != commentAdapter.list) {
                        commentAdapter.list = sale_product.comments;
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // The floating-bar tabs repeat the three content tabs without sending analytics
            // events.
            case R.id.ling_detail_photo:
                photoDetailTextView.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                photoDetailTextView.setTextColor(Color.WHITE);
                productDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                productDetailTextView.setTextColor(Color.BLACK);
                commentDetaiTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                commentDetaiTextView.setTextColor(Color.BLACK);

                bar_photo.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                bar_photo.setTextColor(Color.WHITE);
                bar_product.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_product.setTextColor(Color.BLACK);
                bar_comment.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_comment.setTextColor(Color.BLACK);

                photoDetailWebview.setVisibility(View.VISIBLE);
                productDetailWebview.setVisibility(View.GONE);

                if (emptysaleData != commentAdapter.list) {

                    commentAdapter.list = emptysaleData;
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ling_detail_product:
                productDetailTextView.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                productDetailTextView.setTextColor(Color.WHITE);
                commentDetaiTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                commentDetaiTextView.setTextColor(Color.BLACK);
                photoDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                photoDetailTextView.setTextColor(Color.BLACK);

                bar_product.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                bar_product.setTextColor(Color.WHITE);
                bar_comment.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_comment.setTextColor(Color.BLACK);
                bar_photo.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_photo.setTextColor(Color.BLACK);

                productDetailWebview.setVisibility(View.VISIBLE);
                photoDetailWebview.setVisibility(View.INVISIBLE);

                Handler handlers = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        photoDetailWebview.setVisibility(View.GONE);
                    }
                };
                handlers.sendEmptyMessageDelayed(0, 100);
                if (emptysaleData != commentAdapter.list) {
                    commentAdapter.list = emptysaleData;
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ling_detail_comment:
                photoDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                photoDetailTextView.setTextColor(Color.BLACK);
                productDetailTextView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                productDetailTextView.setTextColor(Color.BLACK);
                commentDetaiTextView.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                commentDetaiTextView.setTextColor(Color.WHITE);

                bar_photo.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_photo.setTextColor(Color.BLACK);
                bar_product.setBackgroundColor(Color.parseColor("#F7F7F7"));
                bar_product.setTextColor(Color.BLACK);
                bar_comment.setBackgroundColor(getResources().getColor(R.color.good_detail_selected_tab));
                bar_comment.setTextColor(Color.WHITE);

                photoDetailWebview.setVisibility(View.GONE);
                productDetailWebview.setVisibility(View.GONE);

                if(goodType == GOODTYPE_ONTRY){
                    if (trial_product.comments != commentAdapter.list) {
                        commentAdapter.list = trial_product.comments;
                        commentAdapter.notifyDataSetChanged();
                    }
                }else {
                    if (sale_product.comments != commentAdapter.list) {
                        commentAdapter.list = sale_product.comments;
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Opens the shopping cart when logged in; otherwise asks the user to log in.
            case R.id.brand_cart_layout:

                if(isLogin) {
                    intent = new Intent(LingOnSaleGoodDetailActivity.this, ShoppingCartActivity.class);
                    startActivity(intent);
                }else{
                    showLoginDialog();

                }
                break;

            case R.id.contact_me_layout:
                map= new HashMap<String,String>();
                map.put("模块","购买产品-商品详情");
                map.put("操作名称","购买产品-商品详情-热线订购点击");
                MobclickAgent.onEvent(LingOnSaleGoodDetailActivity.this,"1123", map);

                // The dialog shows the hotline number. Its positive button is relabelled and
                // starts the standard CALL action for that number, which dials at once rather than
                // opening the dialer.
                final LiuDialog dialog  = new LiuDialog(this,"400-000-0000");
                dialog.show();
                dialog.positive.setText("呼叫");
                        dialog.positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:400-000-0000"));
                                startActivity(intent);
                            }
                        });
                dialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case  R.id.add_cart_layout:
                // Add to cart does nothing unless stock is above 0. It then requires a login and a
                // quantity that is neither empty nor 0 and not above stock. For example, with
                // repo_count 3, entering 5 shows the stock toast and no request is sent.
                isBuyNow = false;
                if(sale_product.repo_count > 0){
                    if(isLogin) {
                        if (saleGoodContent.product_detail_num.getText().toString().equals("") || Integer.valueOf(saleGoodContent.product_detail_num.getText().toString()) == 0) {
                            ToastView toast = new ToastView(LingOnSaleGoodDetailActivity.this, "请输入商品数量");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        if (Integer.valueOf(saleGoodContent.product_detail_num.getText().toString()) > sale_product.repo_count) {
                            ToastView toast = new ToastView(LingOnSaleGoodDetailActivity.this, "库存不足");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;

                        }
                        // Sends quantity, product code and sku id to the cart model; the reply
                        // updates the badge in OnMessageResponse.
                        shoppingCartModel.addShoppingCart(Integer.valueOf(saleGoodContent.product_detail_num.getText().toString()), sale_product.product_id, sale_product.id);
                    }else{
                        showLoginDialog();

                    }

                }
                break;
            // Trial items open the apply screen with the trial product. Sale items go through the
            // same stock, login and quantity checks as add to cart, then open order confirmation
            // with one GOODS_INFO_FOR_QUERY entry without going through the cart request.
            case R.id.now_buy_layout:
                if(goodType == GOODTYPE_ONTRY){
                    intent = new Intent(LingOnSaleGoodDetailActivity.this, ApplyOntryActivity.class);
                    intent.putExtra("trial_product",trial_product);
                    startActivity(intent);
                }else {
                    if (sale_product.repo_count > 0) {
                        if(isLogin) {
                            if (saleGoodContent.product_detail_num.getText().toString().equals("") || Integer.valueOf(saleGoodContent.product_detail_num.getText().toString()) == 0) {
                                ToastView toast = new ToastView(LingOnSaleGoodDetailActivity.this, "请输入商品数量");
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            if (Integer.valueOf(saleGoodContent.product_detail_num.getText().toString()) > sale_product.repo_count) {
                                ToastView toast = new ToastView(LingOnSaleGoodDetailActivity.this, "库存不足");
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;

                            }
                            ArrayList<com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY> goodsList = new ArrayList<com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY>();
                            com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY goods_info_for_query = new com.braneza.liujialing.shopping.Protocol.GOODS_INFO_FOR_QUERY();
                            goods_info_for_query.sku_num =Integer.valueOf(saleGoodContent.product_detail_num.getText().toString());
                            goods_info_for_query.product_code =sale_product.product_id;
                            goods_info_for_query.sku_code = sale_product.id;
                            goodsList.add(goods_info_for_query);
                            intent = new Intent(this, OrderConfirmActivity.class);
                            intent.putExtra("goodsList", goodsList);
                            startActivity(intent);
                        }else{
                            showLoginDialog();

                        }

                    }
                }
                break;
        }
    }
    /**
     * Read in the add-to-cart reply to choose between going to order confirmation and showing the
     * added-to-cart toast.
     */
    private  boolean isBuyNow = false;

    /**
     * EventBus delivers events here while registered (between onResume and onPause). Events whose
     * what field is 28 carry the apply count in arg1 and the stock in arg2, and update the trial
     * content header.
     */
    public void  onEvent(Object event) {
        Message message = (Message) event;
        if (message.what == 28) {
            int apply_count = message.arg1;
            int repo_count = message.arg2;

            tryGoodContent.changeApplyCount(apply_count,repo_count);
        }
    }

    @Override
    public void onRefresh(int id) {

        if(goodType == GOODTYPE_ONTRY) {
            if (trial_product != null) {
                productModel.fetchProductOnTryDetail(trial_product.id);
            } else {

                productModel.fetchProductOnTryDetail(product_id);
            }
        }else{
           if(sale_product != null){
                productModel.fetchProductOnSalesDetail(sale_product.id);
           }else{
               productModel.fetchProductOnSalesDetail(product_id);
           }
        }
    }

    @Override
    public void onLoadMore(int id) {

    }
    /**
     * Asks the user to log in; the positive button opens LoginActivity, and the new login state is
     * read in the next onResume.
     */
    private void showLoginDialog() {
        final LiuDialog dialog = new LiuDialog(this, "您还没登录，是否登录？");
        dialog.show();
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(LingOnSaleGoodDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
