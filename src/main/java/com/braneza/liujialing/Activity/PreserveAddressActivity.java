/*
 * Form for creating or editing a shipping address. If the intent carries an ADDRESS under "addr",
 * init fills the fields and keeps its id in addressId; otherwise addressId stays "0" and save
 * sends a new address. Province, city and county come from a CityPicker dialog opened by
 * chooseCity, which also sets countyCode. save validates the fields in a fixed order and passes
 * the result to AddressModel, whose replies reach OnMessageResponse, which closes the screen and,
 * after an add, posts the newest address on EventBus. Clicks and page visits are reported as
 * MobclickAgent events.
 */
package com.braneza.liujialing.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.city.CityPicker;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.Model.AddressModel;
import com.braneza.liujialing.Protocol.ADDRESS;
import com.braneza.liujialing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every clickable view in the form by id, and OnMessageResponse receives
 * replies from the AddressModel registered in init.
 */
public class PreserveAddressActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {
	private TextView title;
	private LinearLayout back;
	private TextView save;
	private TextView province;
	private TextView city;
	private TextView county;
	private LinearLayout provinceCityCounty;
	private RelativeLayout cityCounty;
	private ImageButton emptyName;
	private ImageButton emptyPhone;
	private ImageButton emptyCode;
	private ImageButton emptyStreet;
	private Button confirm;
	private CityPicker cityPicker;
	private ADDRESS address;
	private EditText name;
	private EditText phone;
	private EditText code;
	private EditText street;
	/**
	 * "0" marks a new address; save chooses addAddress or updateAddress by comparing against it.
	 */
	private String addressId = "0";
	/**
	 * Taken from the edited address or from the last confirmed city picker; stays null for a new
	 * address until the picker is confirmed.
	 */
	private String countyCode;
	private LinearLayout addrInfo;
	
	private AddressModel model;
	
	/**
	 * Rebuilt before each analytics event, so earlier key-value pairs never carry over.
	 */
	Map<String, String> map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preserve_addr);
		init();
	}
	private void init() {
		model = new AddressModel(this);
		// Registering here routes the model's network replies to OnMessageResponse.
		model.addResponseListener(this);
		/* 标题设置  */
		title = (TextView) findViewById(R.id.top_view_title);
		back = (LinearLayout) findViewById(R.id.top_view_back);
		save = (TextView) findViewById(R.id.right_tv);
		name = (EditText) findViewById(R.id.save_consignee_name);
		emptyName = (ImageButton) findViewById(R.id.empty_consignee_name);
		phone = (EditText) findViewById(R.id.save_consignee_phone);
		emptyPhone = (ImageButton) findViewById(R.id.empty_consignee_phone);
		code = (EditText) findViewById(R.id.save_consignee_code);
		emptyCode = (ImageButton) findViewById(R.id.empty_consignee_code);
		street = (EditText) findViewById(R.id.save_consignee_street);
		emptyStreet = (ImageButton) findViewById(R.id.empty_consignee_street);
		provinceCityCounty = (LinearLayout) findViewById(R.id.province_city_county);
		cityCounty = (RelativeLayout) findViewById(R.id.city_county);
		province = (TextView) findViewById(R.id.save_consignee_province);
		city = (TextView) findViewById(R.id.save_consignee_city);
		county = (TextView) findViewById(R.id.save_consignee_county);
		addrInfo = (LinearLayout) findViewById(R.id.addr_info);

		title.setText("新增收货地址");
		save.setText("保存");
		save.setVisibility(View.VISIBLE);
		address = (ADDRESS) getIntent().getSerializableExtra("addr");
		if(address!=null){
			addressId = address.id;
					name.setText(address.name);
					phone.setText(address.mobile);
					code.setText(address.zipcode);
					province.setText(address.province);
					city.setText(address.city);
					county.setText(address.county);
					street.setText(address.street);
					countyCode = address.county_code;
					// The text watchers are attached only below, so the setText calls above do not
					// toggle the clear buttons; they are shown here instead.
					emptyName.setVisibility(View.VISIBLE);
					emptyPhone.setVisibility(View.VISIBLE);
					emptyCode.setVisibility(View.VISIBLE);
					emptyStreet.setVisibility(View.VISIBLE);
			}
		
		back.setOnClickListener(this);
		save.setOnClickListener(this);
		emptyName.setOnClickListener(this);
		emptyPhone.setOnClickListener(this);
		emptyCode.setOnClickListener(this);
		emptyStreet.setOnClickListener(this);
		provinceCityCounty.setOnClickListener(this);
		cityCounty.setOnClickListener(this);
		name.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear button while the field has text; deleting the last character
				// hides it. The three watchers below apply the same rule to their own fields.
				if(s.length()>0){
					emptyName.setVisibility(View.VISIBLE);
				}else{
					emptyName.setVisibility(View.GONE);
				}
			}
		});
		
		phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					emptyPhone.setVisibility(View.VISIBLE);
				}else{
					emptyPhone.setVisibility(View.GONE);
				}
			}
		});
		
		code.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					emptyCode.setVisibility(View.VISIBLE);
				}else{
					emptyCode.setVisibility(View.GONE);
				}
			}
		});
		
		street.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					emptyStreet.setVisibility(View.VISIBLE);
				}else{
					emptyStreet.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_view_back:
			// 返回  点击事件
			map = new HashMap<String, String>();
			map.put("模块","收货地址新增");
			map.put("操作名称","收货地址新增-返回点击");
			MobclickAgent.onEvent(this, "1270", map);
			finish();
			break;
		case R.id.right_tv:
			// 保存
			save();
			break;
		case R.id.province_city_county:
			// Focus is cleared and the keyboard hidden before the picker opens; the city_county
			// case below repeats this whole sequence.
			name.clearFocus();
			phone.clearFocus();
			code.clearFocus();
			street.clearFocus();
			CloseKeyBoard();
			chooseCity();
			map = new HashMap<String, String>();
			map.put("模块","收货地址新增");
			map.put("操作名称","收货地址新增-所在地点击");
			MobclickAgent.onEvent(this, "1267", map);
			break;
		case R.id.city_county:
			name.clearFocus();
			phone.clearFocus();
			code.clearFocus();
			street.clearFocus();
			CloseKeyBoard();
			chooseCity();
			map = new HashMap<String, String>();
			map.put("模块","收货地址新增");
			map.put("操作名称","收货地址新增-所在地点击");
			MobclickAgent.onEvent(this, "1267", map);
			break;
		case R.id.empty_consignee_name:
			// Emptying the text also fires the watcher, which hides the button too; the explicit
			// GONE gives the same result.
			name.setText("");
			emptyName.setVisibility(View.GONE);
			break;
		case R.id.empty_consignee_phone:
			phone.setText("");
			emptyPhone.setVisibility(View.GONE);
			break;
		case R.id.empty_consignee_code:
			code.setText("");
			emptyCode.setVisibility(View.GONE);
			break;
		case R.id.empty_consignee_street:
			street.setText("");
			emptyStreet.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * Builds a new bottom-aligned picker dialog on every call and reassigns confirm and cityPicker
	 * to its views.
	 */
	private void chooseCity() {
		final Dialog dialog = new Dialog(this, R.style.city_dialog);
		dialog.setContentView(R.layout.city_county);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		dialog.show();
		confirm = (Button) dialog.findViewById(R.id.confirm_city_county);
		cityPicker = (CityPicker) dialog.findViewById(R.id.city_county);

		confirm.setOnClickListener(new View.OnClickListener() {
			/**
			 * 选择地名获得地名代码的文本框中
			 */
			@Override
			public void onClick(View v) {
				// getCity_string is called before the picker's province, city, couny and couny_id
				// fields are read into the form.
				cityPicker.getCity_string();
				province.setText(cityPicker.province);
				city.setText(cityPicker.city);
				county.setText(cityPicker.couny);
				// Stored for save, which sends it as county_code with either an added or an
				// updated address.
				countyCode = cityPicker.couny_id;
				dialog.dismiss();
			}
		});
	}
	public void CloseKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//从控件所在窗口中隐藏键盘
		// The window token of name serves every field, since all of them sit in the same window.
		imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
	}
	
	private void  save(){
		
		 // Checks run in this order and stop at the first failure, which shows a toast and, except
		 // for the province, focuses the field. Each is a minimum trimmed length: name 2, phone
		 // 11, zip code 6, street 1; for example a name of " A " trims to length 1 and is
		 // rejected.
		 if(name.getText().toString().trim().length()<2){
				toastView("收件人输入有误，收件人的名字长度需控制在2到15位以内");
				name.requestFocus();
		}else if(phone.getText().toString().trim().length()<11){
				toastView("手机号码为11位数字，请重新输入");
				phone.requestFocus();
		}else if(code.getText().toString().trim().length()<6){
			toastView("邮编为6位数字，请重新输入");
			code.requestFocus();
		}else if("所在地".equals(province.getText().toString())){
			 toastView("地址信息不全，请重新输入");
		}else if(street.getText().toString().trim().length()<=0){
			toastView("请输入您所在地的街道地址");
			street.requestFocus();
		}else{
			//保存收货地址信息
			if("0".equals(addressId)){//新增
				map = new HashMap<String, String>();
				map.put("模块","收货地址新增");
				map.put("操作名称","收货地址新增-保存点击");
				MobclickAgent.onEvent(this, "1269", map);
				// A new address is sent with is_default 0, and its values go as typed, untrimmed,
				// although validation used trimmed lengths.
				ADDRESS addr = new ADDRESS();
				addr.is_default = 0;
				addr.name = name.getText().toString();
				addr.mobile = phone.getText().toString();
				addr.zipcode = code.getText().toString();
				addr.province = province.getText().toString();
				addr.city = city.getText().toString();
				addr.county = county.getText().toString();
				addr.county_code = countyCode;
				addr.street = street.getText().toString();
				model.addAddress(addr);
			}else{
				// Keeps the original id and is_default, so the update names the same record and
				// carries its default flag unchanged.
				ADDRESS addr = new ADDRESS();
				addr.id = address.id;
				addr.is_default = address.is_default;
				addr.name = name.getText().toString();
				addr.mobile = phone.getText().toString();
				addr.zipcode = code.getText().toString();
				addr.province = province.getText().toString();
				addr.city = city.getText().toString();
				addr.county = county.getText().toString();
				addr.county_code = countyCode;
				addr.street = street.getText().toString();
				model.updateAddress(addr);
			}
		}
	}
	/**
	 * Builds a centered toast from a TextView sized to four fifths of the display width, for
	 * example 864 px on a 1080 px display.
	 */
	private void toast(String msg){
		TextView view = new TextView(this);
	    view.setBackgroundResource( R.drawable.progress_bg);
	    view.setText(msg);
	    view.setTextColor(Color.WHITE);
	    view.setPadding(20, 10, 20, 10);
	    view.setWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()*4/5);
	    view.setGravity(Gravity.CENTER);
	    Toast toast = new Toast(this);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.setDuration(Toast.LENGTH_SHORT);
	    toast.setView(view);
	    toast.show();
	}
	private void toastView(String msg){
		// Validation and result messages all go through this centered ToastView.
		ToastView toast = new ToastView(this,msg);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies are matched by URL suffix, so each branch runs only for its own API; the screen
		// finishes before the toast is shown.
		if (url.endsWith("com_cmall_newscenter_api_AddressAddApi")) {// 新增地址请求返回
			finish();
			toastView("新增地址成功");
			// Posts the last address in model.addrlist as a Message with code 25, only when the
			// list is non-empty; with three entries that is index 2.
			if(model.addrlist.size() > 0){
				Message msg = new Message();
				msg.what = 25;
				msg.obj = model.addrlist.get(model.addrlist.size()-1);
				EventBus.getDefault().post(msg);
			}
		}
		// An update finishes the form without posting any event.
		if(url.endsWith("com_cmall_newscenter_api_AddressUpateApi")){//修改地址请求返回
			finish();
			toastView("修改地址成功");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and duration tracking begun here are closed by the matching calls in onPause.
		MobclickAgent.onPageStart("PreserveAddressActivity");	//统计页面
		MobclickAgent.onResume(this);		//统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PreserveAddressActivity");
		MobclickAgent.onPause(this);
	}
}
