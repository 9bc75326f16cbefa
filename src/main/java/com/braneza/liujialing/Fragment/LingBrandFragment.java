/*
 * Shows a brand screen as one pull-to-refresh list that switches between on-sale products and
 * trial products, with a banner and a category strip added as list headers. BrandModel,
 * BannerModel and ShoppingCartModel fetch data and call back into OnMessageResponse, which matches
 * each reply by URL suffix and updates the adapters, the pull-to-load flag and the cart badge. The
 * adapters wrap the models' own lists, so any change to those lists shows after
 * notifyDataSetChanged. viewType decides which tab a reply may stop loading for and which fetch
 * refresh and load-more call. While the fragment is visible, EventBus messages patch favourite
 * flags and trial counts in place, and the static cartNum carries the cart count between
 * instances.
 */
package com.braneza.liujialing.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.AnimationUtil;
import com.ZalteZa.fragment.BaseFragment;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.BannerView;
import com.external.HorizontalList.widget.AbsHListView;
import com.external.HorizontalList.widget.AdapterView;
import com.external.HorizontalList.widget.HListView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.liujialing.Activity.LoginActivity;
import com.braneza.liujialing.Activity.ShoppingCartActivity;
import com.braneza.liujialing.Adapter.ProductCategoryAdapter;
import com.braneza.liujialing.Adapter.ProductListAdapter;
import com.braneza.liujialing.Adapter.ProductOnTryAdapter;
import com.braneza.liujialing.Model.BannerModel;
import com.braneza.liujialing.Model.BrandModel;
import com.braneza.liujialing.Protocol.ENUM_BANNER_LOCATION;
import com.braneza.liujialing.Protocol.PRODUCT_CATEGORY;
import com.braneza.liujialing.Protocol.SALE_PRODUCT;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT;
import com.braneza.liujialing.Protocol.USER;
import com.braneza.liujialing.Protocol.com_cmall_newscenter_api_BrandProductInSaleApiResponse;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.shopping.Model.ShoppingCartModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LingBrandFragment extends BaseFragment implements IXListViewListener, BusinessResponse {

	/**
	 * Tab values held in viewType and compared in onRefresh, onLoadMore and OnMessageResponse.
	 */
	public static final int TYPE_ONSALE = 1;
	public static final int TYPE_ONTRY = 2;

	/**
	 * Starts on the on-sale tab, matching the on-sale adapter that onCreateView sets first.
	 */
	private int viewType = TYPE_ONSALE;

	/**
	 * One list view serves both tabs; changeToOnSale and changeToOnTry swap its adapter and the
	 * click handlers set its pull-to-load flag.
	 */
	private XListView productOnSaleList;

	private BrandModel brandModel;
	private BannerModel bannerModel;

	private BannerView newsBannerView;
	/**
	 * True once the banner header has been taken out after an empty banner reply, so a later
	 * non-empty reply knows to put it back in front of the category header.
	 */
	private boolean bannerRemoved = false;
	private ProductListAdapter onSaleProductAdapter;
	private ProductOnTryAdapter productOnTryAdapter;
	private ProductCategoryAdapter categoryListAdapter;

	private RelativeLayout product_on_sales_layout_Fixed;
	private RelativeLayout product_on_try_layout_Fixed;

	private RelativeLayout product_on_sales_layout;
	private RelativeLayout product_on_try_layout;
	private View product_in_sales_background;
	private View product_on_try_background;
	private View product_in_sales_background_Fixed;
	private View product_on_try_background_Fixed;
	private TextView product_in_sales;
	private TextView product_in_sales_fixed;
	private TextView product_on_try;
	private TextView product_on_try_fixed;

	/**
	 * Category whose id drives on-sale paging. It stays null until the category reply or a tap
	 * sets it, and until then load-more passes an empty id.
	 */
	private PRODUCT_CATEGORY selectedCategory;

	/**
	 * Most of these fields come in pairs: one inside the list header that scrolls away, and a
	 * Fixed copy from the main layout that initFixedHeader wires up.
	 */
	private LinearLayout categoryHeaderLayout,categoryHeaderLayoutFixed; //头
	private HListView categoryList,categoryListFixed;
	private LinearLayout category_layout,category_layout_Fixed;
	private LinearLayout product_category_layout,product_category_layoutFixed;

	private ImageView leftArrowButton,leftArrowButtonFixed;
	private ImageView rightArrowButton,rightArrowButtonFixed;

	private SharedPreferences shared;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private boolean isLogin;
	private USER user;
	private FrameLayout cartIcon;
	private ShoppingCartModel shoppingCartModel;
	private TextView cartCount;
	/**
	 * Static, so the count outlives this fragment; onResume draws the badge from it before a fresh
	 * cart reply arrives.
	 */
	public static int cartNum = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.ling_brand, null);
		sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		brandModel = new BrandModel(getActivity());
		// Registered before any fetch starts, so every brand reply reaches OnMessageResponse.
		brandModel.addResponseListener(this);

		productOnSaleList = (XListView) mainView.findViewById(R.id.product_on_sales_list);

		newsBannerView = (BannerView) LayoutInflater.from(getActivity()).inflate(R.layout.news_banner, null);
		// Header order is display order: banner first, then category header, which the banner
		// reply branch restores when it re-adds the banner.
		productOnSaleList.addHeaderView(newsBannerView);

		categoryHeaderLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ling_brand_header, null);
		productOnSaleList.addHeaderView(categoryHeaderLayout);

		product_on_sales_layout = (RelativeLayout) categoryHeaderLayout.findViewById(R.id.product_on_sales_layout);
		// A view keeps only one click listener, so this one is replaced further down by a listener
		// that also sets pull-to-load from the model.
		product_on_sales_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeToOnSale();
			}
		});
		category_layout = (LinearLayout)categoryHeaderLayout.findViewById(R.id.category_layout);
		product_category_layout = (LinearLayout) categoryHeaderLayout.findViewById(R.id.product_category_layout);
		product_on_try_layout = (RelativeLayout) categoryHeaderLayout.findViewById(R.id.product_on_try_layout);
		product_on_try_layout.setOnClickListener(new View.OnClickListener(){


			@Override
			public void onClick(View v) {
				changeToOnTry();
			}

		});
		product_in_sales_background = categoryHeaderLayout.findViewById(R.id.product_in_sales_background);
		product_on_try_background = categoryHeaderLayout.findViewById(R.id.product_on_try_background);

		bannerModel = new BannerModel(getActivity());
		bannerModel.addResponseListener(this);
		bannerModel.fetchBanner(ENUM_BANNER_LOCATION.BRAND);

		// Wraps brandModel.saleProductList itself, so clearing or filling that list is what
		// changes the rows.
		onSaleProductAdapter = new ProductListAdapter(getActivity(), brandModel.saleProductList);

		productOnSaleList.setPullLoadEnable(true);
		productOnSaleList.setPullRefreshEnable(true);
		productOnSaleList.setAdapter(onSaleProductAdapter);
		productOnSaleList.setXListViewListener(this, 0);
		// Hides the cart icon while the finger drags the list and shows it again when scrolling
		// stops; the fling state leaves it unchanged.
		productOnSaleList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					cartIcon.setVisibility(View.VISIBLE);
					AnimationUtil.showAlphaAnimation(cartIcon);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					cartIcon.setVisibility(View.GONE);
					AnimationUtil.backAlphaAnimation(cartIcon);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		productOnTryAdapter = new ProductOnTryAdapter(getActivity(), brandModel.onTryProductList);

		// The trial tab's first page is fetched up front, so switching tabs shows data without
		// waiting for a request.
		brandModel.fetchFirstOnTry();

		categoryList = (HListView) categoryHeaderLayout.findViewById(R.id.category_list);
		categoryListAdapter = new ProductCategoryAdapter(getActivity(), brandModel.saleProductCategory);
		categoryList.setAdapter(categoryListAdapter);
		// Position 0 is highlighted to agree with the category reply, which picks the first
		// category when none is selected.
		categoryListAdapter.setSelectedPosition(0);
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categoryListAdapter.setSelectedPosition(position);
				categoryListAdapter.notifyDataSetChanged();

				selectedCategory = brandModel.saleProductCategory.get(position);
				// Emptied, the list takes the category's first page from the next-page fetch.
				brandModel.saleProductList.clear();
				onSaleProductAdapter.notifyDataSetChanged();
				brandModel.fetchNextOnSales(selectedCategory.id);

			}
		});

		// The first on-sale page is fetched with no category, and the category request runs beside
		// it to fill the strip.
		brandModel.fetchFirstOnSales();
		brandModel.fetchOnSalesCategory();


		// Runs after categoryListAdapter exists because the fixed strip shares that adapter.
		initFixedHeader(mainView);
		categoryList.setOnScrollListener(new AbsHListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsHListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						cartIcon.setVisibility(View.VISIBLE);
						AnimationUtil.showAlphaAnimation(cartIcon);
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						cartIcon.setVisibility(View.GONE);
						AnimationUtil.backAlphaAnimation(cartIcon);
						break;
				}
			}

			@Override
			public void onScroll(AbsHListView view, int firstVisibleItem,
					             int visibleItemCount, int totalItemCount) {
				// With no child views getChildAt(0) would be null, so nothing is synced.
				if (view.getChildCount() <= 0)
					return;

				// keep the fixed category list in step with the header one
				categoryListFixed.setSelectionFromLeft(firstVisibleItem, view
						.getChildAt(0).getLeft() + view.getPaddingLeft());
			}
		});


		leftArrowButton = (ImageView) categoryHeaderLayout.findViewById(R.id.category_left_button);

		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		leftArrowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				categoryList.smoothScrollByOffset(-5);
			}
		});
		rightArrowButton = (ImageView) categoryHeaderLayout.findViewById(R.id.category_right_button);

		rightArrowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				categoryList.smoothScrollByOffset(5);
			}
		});

		// Before switching, pull-to-load follows the model's saleMore flag, where 1 means another
		// page exists.
		product_on_sales_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (brandModel.saleMore == 1) {
					productOnSaleList.setPullLoadEnable(true);
				} else {
					productOnSaleList.setPullLoadEnable(false);
				}
				changeToOnSale();

			}
		});

		// Same as the on-sale handler, but uses onTryMore for the trial tab.
		product_on_try_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (brandModel.onTryMore == 1) {
					productOnSaleList.setPullLoadEnable(true);
				} else {
					productOnSaleList.setPullLoadEnable(false);
				}
				changeToOnTry();
			}
		});
		product_in_sales = (TextView) mainView.findViewById(R.id.product_in_sales);
		product_on_try = (TextView) mainView.findViewById(R.id.product_on_try);
		cartIcon = (FrameLayout) mainView.findViewById(R.id.ling_brand_cart_layout);
		cartIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isLogin is the value read from preferences in the last onResume.
				if (isLogin) {
					Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
					startActivity(intent);
				} else {
					showLoginDialog();
				}

			}
		});
		cartCount = (TextView) mainView.findViewById(R.id.ling_brand_cart_count);
		shoppingCartModel = new ShoppingCartModel(getActivity());
		shoppingCartModel.addResponseListener(this);
		EventBus.getDefault().register(this);
		return mainView;
	}
	/**
	 * Wires the fixed copy of the header in the main layout, giving its tab buttons, arrows and
	 * category strip the same actions as the in-list header.
	 */
	public void initFixedHeader(View mainView){
		//固定的头
		categoryHeaderLayoutFixed = (LinearLayout) mainView.findViewById(R.id.brand_header_fixed);
		// Starts hidden, and both tab switches also set it hidden.
		categoryHeaderLayoutFixed.setVisibility(View.GONE);

		product_category_layoutFixed = (LinearLayout) categoryHeaderLayoutFixed.findViewById(R.id.product_category_layout);
		product_category_layoutFixed.setVisibility(View.GONE);

		product_in_sales_fixed = (TextView) categoryHeaderLayoutFixed.findViewById(R.id.product_in_sales);
		product_on_try_fixed = (TextView) categoryHeaderLayoutFixed.findViewById(R.id.product_on_try);


		product_on_sales_layout_Fixed = (RelativeLayout) categoryHeaderLayoutFixed.findViewById(R.id.product_on_sales_layout);

		product_on_sales_layout_Fixed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(brandModel.saleMore == 1){
					productOnSaleList.setPullLoadEnable(true);
				}else{
					productOnSaleList.setPullLoadEnable(false);
				}

				changeToOnSale();
			}
		});

		product_on_try_layout_Fixed = (RelativeLayout) categoryHeaderLayoutFixed.findViewById(R.id.product_on_try_layout);


		product_on_try_layout_Fixed.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(brandModel.onTryMore == 1){
					productOnSaleList.setPullLoadEnable(true);
				}else{
					productOnSaleList.setPullLoadEnable(false);
				}
				changeToOnTry();
			}

		});

		product_in_sales_background_Fixed = categoryHeaderLayoutFixed.findViewById(R.id.product_in_sales_background);
		product_on_try_background_Fixed = categoryHeaderLayoutFixed.findViewById(R.id.product_on_try_background);

		leftArrowButtonFixed = (ImageView) categoryHeaderLayoutFixed.findViewById(R.id.category_left_button);

		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		leftArrowButtonFixed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fixed arrows scroll the in-list strip; the fixed strip then follows through
				// that strip's onScroll sync.
				categoryList.smoothScrollByOffset(-5);
			}
		});
		rightArrowButtonFixed = (ImageView) categoryHeaderLayoutFixed.findViewById(R.id.category_right_button);

		rightArrowButtonFixed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				categoryList.smoothScrollByOffset(5);
			}
		});

		category_layout_Fixed = (LinearLayout)categoryHeaderLayoutFixed.findViewById(R.id.category_layout);
		categoryListFixed = (HListView)categoryHeaderLayoutFixed.findViewById(R.id.category_list);
		// Shares the in-list adapter, so the selected highlight and the categories match in both
		// strips.
		categoryListFixed.setAdapter(categoryListAdapter);
		// Same selection path as the in-list strip: highlight, clear the on-sale list, then fetch
		// that category's first page through the next-page call.
		categoryListFixed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categoryListAdapter.setSelectedPosition(position);
				categoryListAdapter.notifyDataSetChanged();

				selectedCategory = brandModel.saleProductCategory.get(position);
				brandModel.saleProductList.clear();
				onSaleProductAdapter.notifyDataSetChanged();
				brandModel.fetchNextOnSales(selectedCategory.id);
			}
		});
	}

	/**
	 * Pull-down reloads the banner and the first page of the current tab only; the other tab keeps
	 * its list.
	 */
	@Override
	public void onRefresh(int id) {

		bannerModel.fetchBanner(ENUM_BANNER_LOCATION.BRAND);

		if( viewType == TYPE_ONSALE ){
			brandModel.fetchFirstOnSales();
		}else{
			brandModel.fetchFirstOnTry();
		}

	}

	/**
	 * On-sale pages use the selected category id, or an empty id while no category has been
	 * chosen; trial pages take no category.
	 */
	@Override
	public void onLoadMore(int id) {
		if( viewType == TYPE_ONSALE ){
			if( selectedCategory != null ){
				brandModel.fetchNextOnSales(selectedCategory.id);
			}else{
				brandModel.fetchNextOnSales("");
			}
		}else{
			brandModel.fetchNextOnTry();
		}
	}

	/*
     切换到在售产品
     */
	Map<String,String> map;
	/**
	 * The analytics event is sent on every tap, even on the current tab; restyling and the adapter
	 * swap happen only when the tab actually changes.
	 */
	public void changeToOnSale(){
		map = new HashMap<String, String>();
		map.put("模块","玲品牌");
		map.put("操作名称","玲品牌-购买产品点击");
		MobclickAgent.onEvent(getActivity(), "1102", map);
		if( viewType != TYPE_ONSALE){
			viewType = TYPE_ONSALE;

			product_in_sales_background.setBackgroundResource(R.color.on_sale_selected);
			product_in_sales_background_Fixed.setBackgroundResource(R.color.on_sale_selected);
			product_on_try_background.setBackgroundResource(R.color.on_sale_normal);
			product_on_try_background_Fixed.setBackgroundResource(R.color.on_sale_normal);
			category_layout.setVisibility(View.VISIBLE);
			category_layout_Fixed.setVisibility(View.VISIBLE);
			categoryHeaderLayoutFixed.setVisibility(View.GONE);

			product_on_try.setTextColor(Color.parseColor("#000000"));
			product_on_try_fixed.setTextColor(Color.parseColor("#000000"));
			product_in_sales_fixed.setTextColor(Color.parseColor("#ba7e4c"));
			product_in_sales.setTextColor(Color.parseColor("#ba7e4c"));
			// Setting the adapter again makes the shared list show on-sale rows; the caller has
			// already set pull-to-load for this tab.
			productOnSaleList.setAdapter(onSaleProductAdapter);
		}
	}

	/*
     切换到试用产品
     */
	public void changeToOnTry(){
		map = new HashMap<String, String>();
		map.put("模块","玲品牌");
		map.put("操作名称","玲品牌-申请试用点击");
		MobclickAgent.onEvent(getActivity(), "1103", map);
		if( viewType != TYPE_ONTRY){
			viewType = TYPE_ONTRY;

			product_in_sales_background.setBackgroundResource(R.color.on_sale_normal);
			product_in_sales_background_Fixed.setBackgroundResource(R.color.on_sale_normal);
			product_on_try_background.setBackgroundResource(R.color.on_sale_selected);
			product_on_try_background_Fixed.setBackgroundResource(R.color.on_sale_selected);
			category_layout.setVisibility(View.GONE);
			category_layout_Fixed.setVisibility(View.GONE);
			categoryHeaderLayoutFixed.setVisibility(View.GONE);

			product_on_try.setTextColor(Color.parseColor("#ba7e4c"));
			product_on_try_fixed.setTextColor(Color.parseColor("#ba7e4c"));
			product_in_sales_fixed.setTextColor(Color.parseColor("#000000"));
			product_in_sales.setTextColor(Color.parseColor("#000000"));
			productOnSaleList.setAdapter(productOnTryAdapter);
		}
	}

	/**
	 * Show and hide transactions do not pause the fragment, so bus registration follows visibility
	 * here; isregister stops a double register or unregister.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			if (EventBus.getDefault().isregister(this)) {
				EventBus.getDefault().unregister(this);
			}
		} else {
			if (!EventBus.getDefault().isregister(this)) {
				EventBus.getDefault().register(this);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();


		// The badge caps at "99+": 120 shows "99+", 7 shows "7", and 0 hides it.
		if (cartNum > 0) {
			cartCount.setVisibility(View.VISIBLE);
			if (cartNum > 99) {
				cartCount.setText("99+");
			} else {
				cartCount.setText(cartNum + "");
			}
		} else {
			cartCount.setVisibility(View.GONE);
			cartCount.setText(cartNum + "");
		}

		MobclickAgent.onPageStart("1031");
		MobclickAgent.onResume(getActivity());
		shared = getActivity().getSharedPreferences( "user_info", Context.MODE_PRIVATE );
		String userStr = shared.getString( "user", "" );
		// An empty stored string means no saved user, and user then keeps whatever value it had
		// before.
		if( !"".equals( userStr ) )
		{
			try
			{
				user = new USER();
				user.fromJson( new JSONObject( userStr ) );
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}

		// The cart is fetched only when logged in; its reply recomputes cartNum and the badge.
		isLogin = shared.getBoolean( "isLogin", false );
		if (isLogin) {
			shoppingCartModel.shoppingCartList();
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("1031");
		MobclickAgent.onPause(getActivity());
		// Unregistered while paused, so bus events reach the fragment only while it is resumed and
		// visible.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies are told apart by URL suffix; a URL that matches no branch is ignored.
		if( url.endsWith( "com_cmall_newscenter_api_BrandProductInSaleApi" )){

			// Loaders are stopped and paging is set only when this reply's tab is showing, so a
			// late on-sale reply cannot change pull-to-load for the trial tab.
			if( viewType == TYPE_ONSALE ) {
				productOnSaleList.stopLoadMore();
				productOnSaleList.stopRefresh();

				// 处理获取更多的情况
				if( jo != null ){
					com_cmall_newscenter_api_BrandProductInSaleApiResponse brandProductInSaleApiResponse = new com_cmall_newscenter_api_BrandProductInSaleApiResponse();
					brandProductInSaleApiResponse.fromJson(jo);

					// A paged.more of 0 means no further page, so pull-up loading is turned off.
					if( brandProductInSaleApiResponse.paged.more == 0 ){
						productOnSaleList.setPullLoadEnable(false);
					}else{
						productOnSaleList.setPullLoadEnable(true);
					}
				}
			}

			// Rows are refreshed on either tab, since the model list may have changed even while
			// hidden.
			onSaleProductAdapter.notifyDataSetChanged();
		}else if( url.endsWith( "com_cmall_newscenter_api_AdvertisementBannerApi" )){
			// The raw banner JSON is kept in the user_info preferences under home_banners.
			editor.putString("home_banners", jo.toString());
			editor.commit();
			if( bannerModel.bannerList.size() > 0 ){
				// To get the banner back above the categories, the category header is removed and
				// both headers are added again in order.
				if( bannerRemoved ){
					productOnSaleList.removeHeaderView(categoryHeaderLayout);
					productOnSaleList.addHeaderView(newsBannerView);
					productOnSaleList.addHeaderView(categoryHeaderLayout);
					bannerRemoved = false;
				}
				newsBannerView.bindData(bannerModel.bannerList);
			}else{
				// removeHeaderView returns false when the banner is already gone, and the OR keeps
				// the flag true across repeated empty replies.
				bannerRemoved = productOnSaleList.removeHeaderView(newsBannerView) || bannerRemoved;
			}

		}else if( url.endsWith( "com_cmall_newscenter_api_BrandCategoryApi" )){
			categoryListAdapter.notifyDataSetChanged();

			// Picks the first category only once, so later load-more pages use its id, matching
			// the position 0 highlight.
			if( brandModel.saleProductCategory.size() > 0 && selectedCategory == null ){
				selectedCategory = brandModel.saleProductCategory.get(0);
			}
		}else if(url.endsWith("com_cmall_newscenter_api_BrandProductOnTryApi")){
			if( viewType == TYPE_ONTRY ){
				productOnSaleList.stopLoadMore();
				productOnSaleList.stopRefresh();

				// 处理获取更多的情况
				if( jo != null ){
					com_cmall_newscenter_api_BrandProductInSaleApiResponse brandProductInSaleApiResponse = new com_cmall_newscenter_api_BrandProductInSaleApiResponse();
					brandProductInSaleApiResponse.fromJson(jo);

					if( brandProductInSaleApiResponse.paged.more == 0 ){
						productOnSaleList.setPullLoadEnable(false);
					}else{
						productOnSaleList.setPullLoadEnable(true);
					}
				}
			}
			// Trial rows are refreshed even when the on-sale tab is showing.
			productOnTryAdapter.notifyDataSetChanged();
		} else if (url.endsWith("com_cmall_familyhas_api_APiAddSkuToShopCart")) {
			// Sums sku_num over the cart goods: with quantities 40, 50 and 30 the total is 120,
			// shown as "99+".
			cartNum = 0;
			for (int i = 0; i < shoppingCartModel.goodsList.size(); i++) {
				cartNum += shoppingCartModel.goodsList.get(i).sku_num;
			}
			if (cartNum > 0) {
				cartCount.setVisibility(View.VISIBLE);
				if (cartNum > 99) {
					cartCount.setText("99+");
				} else {
					cartCount.setText(cartNum + "");
				}
			} else {
				cartCount.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Each event must be a Message, since the cast is unchecked. Code 27 sets a sale product's
	 * faved to 1, 31 sets it to 0, and 28 writes new trial counts; each loop stops at the first
	 * product whose id matches, and other codes do nothing.
	 */
	public void onEvent (Object event){
		Message msg = (Message)event;
		if (msg.what == 27){
			String product_id = (String)msg.obj;

			for( int i = 0 ; i < brandModel.saleProductList.size() ; i++ ){
				SALE_PRODUCT saleProduct = brandModel.saleProductList.get(i);
				if( saleProduct.id.equals(product_id) ){
					brandModel.saleProductList.get(i).faved = 1;
					onSaleProductAdapter.notifyDataSetChanged();
					break;
				}
			}
			return;
		}else if (msg.what == 31){
			String product_id = (String)msg.obj;

			for( int i = 0 ; i < brandModel.saleProductList.size() ; i++ ){
				SALE_PRODUCT saleProduct = brandModel.saleProductList.get(i);
				if( saleProduct.id.equals(product_id) ){
					brandModel.saleProductList.get(i).faved = 0;
					onSaleProductAdapter.notifyDataSetChanged();
					break;
				}
			}
			return;
		}else if( msg.what == 28 ){
			String product_id = (String)msg.obj;
			// arg1 carries the apply count and arg2 the repo count for the trial product named in
			// obj.
			int apply_count = msg.arg1;
			int repo_count = msg.arg2;

			for( int i = 0 ; i < brandModel.onTryProductList.size() ; i++ ){
				TRIAL_PRODUCT trialProduct = brandModel.onTryProductList.get(i);
				if( trialProduct.id.equals(product_id) ){
					brandModel.onTryProductList.get(i).apply_count = apply_count;
					brandModel.onTryProductList.get(i).repo_count = repo_count;
					productOnTryAdapter.notifyDataSetChanged();
					break;
				}
			}
			return;
		}
	}

	/**
	 * Asks the user to log in: the positive button closes the dialog and opens LoginActivity, and
	 * the negative button only closes it.
	 */
	private void showLoginDialog() {
		final LiuDialog dialog = new LiuDialog(getActivity(), "您还没登录，是否登录？");
		dialog.show();
		dialog.positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(getActivity(), LoginActivity.class);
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
