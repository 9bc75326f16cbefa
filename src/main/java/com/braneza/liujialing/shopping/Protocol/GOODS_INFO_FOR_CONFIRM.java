/*
 * Carries one goods record: price, stock, limit and flag scalars plus a list of
 * PC_PROPERTY_INFO_FOR_FAMILY property entries. fromJson parses the sku_property array first,
 * passing each element to PC_PROPERTY_INFO_FOR_FAMILY.fromJson, then reads the scalars. toJson
 * emits the same keys in the same order and rebuilds the array from each entry's toJson. It
 * matches GOODS_INFO_FOR_QUERY except that it has now_stock and sales_code where that class has
 * sku_stock and the activitys string list.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_INFO_FOR_CONFIRM")
public class GOODS_INFO_FOR_CONFIRM extends DataBaseModel{

	public ArrayList<PC_PROPERTY_INFO_FOR_FAMILY> sku_property = new ArrayList<PC_PROPERTY_INFO_FOR_FAMILY>();

	@Column(name = "sku_price")
	public double sku_price;  

	@Column(name = "area_code")
	public String area_code;  

	@Column(name = "sales_info")
	public String sales_info;  

	@Column(name = "sales_type")
	public String sales_type;  

	@Column(name = "pic_url")
	public String pic_url;  

	@Column(name = "limit_order_num")
	public int limit_order_num;  

	@Column(name = "flag_stock")
	public String flag_stock;  

	@Column(name = "sku_num")
	public int sku_num;  

	@Column(name = "sku_name")
	public String sku_name;  

	@Column(name = "product_code")
	public String product_code;  

	@Column(name = "sales_code")
	public String sales_code;  

	@Column(name = "flag_product")
	public String flag_product;  

	@Column(name = "now_stock")
	public int now_stock;  

	@Column(name = "sku_code")
	public String sku_code;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	JSONArray sku_propertyArray = jsonObject.optJSONArray("sku_property");
    	if ( sku_propertyArray != null){
    		for (int i = 0; i < sku_propertyArray.length(); i++) {
    			// A non-object element throws JSONException before any scalar field is read. The
    			// object is then left holding only the properties parsed so far.
    			JSONObject item = sku_propertyArray.getJSONObject(i);
    			PC_PROPERTY_INFO_FOR_FAMILY vo = new PC_PROPERTY_INFO_FOR_FAMILY();
    			vo.fromJson(item);
    			this.sku_property.add(vo);
    		}
    	}
    	// optDouble yields NaN for an absent or non-numeric sku_price. put rejects NaN with a
    	// JSONException, so toJson then throws on this key.
    	this.sku_price = jsonObject.optDouble("sku_price");  
    	this.area_code = jsonObject.optString("area_code");  
    	this.sales_info = jsonObject.optString("sales_info");  
    	this.sales_type = jsonObject.optString("sales_type");  
    	this.pic_url = jsonObject.optString("pic_url");  
    	// limit_order_num, sku_num and now_stock all use optInt. An absent key gives 0, and "7.9"
    	// gives 7. A zero here cannot tell a missing key from a real zero.
    	this.limit_order_num = jsonObject.optInt("limit_order_num");  
    	this.flag_stock = jsonObject.optString("flag_stock");  
    	this.sku_num = jsonObject.optInt("sku_num");  
    	this.sku_name = jsonObject.optString("sku_name");  
    	this.product_code = jsonObject.optString("product_code");  
    	this.sales_code = jsonObject.optString("sales_code");  
    	this.flag_product = jsonObject.optString("flag_product");  
    	this.now_stock = jsonObject.optInt("now_stock");  
    	this.sku_code = jsonObject.optString("sku_code");  
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray sku_propertyArray = new JSONArray();
        for (int i = 0; i < this.sku_property.size(); i++) {
        	PC_PROPERTY_INFO_FOR_FAMILY vo = this.sku_property.get(i);
        	JSONObject item = vo.toJson();
        	sku_propertyArray.put(item);
        }
        localItemObject.put("sku_property", sku_propertyArray);  
        localItemObject.put("sku_price", this.sku_price);  
        localItemObject.put("area_code", this.area_code);  
        localItemObject.put("sales_info", this.sales_info);  
        localItemObject.put("sales_type", this.sales_type);  
        localItemObject.put("pic_url", this.pic_url);  
        localItemObject.put("limit_order_num", this.limit_order_num);  
        localItemObject.put("flag_stock", this.flag_stock);  
        localItemObject.put("sku_num", this.sku_num);  
        localItemObject.put("sku_name", this.sku_name);  
        localItemObject.put("product_code", this.product_code);  
        localItemObject.put("sales_code", this.sales_code);  
        localItemObject.put("flag_product", this.flag_product);  
        localItemObject.put("now_stock", this.now_stock);  
        localItemObject.put("sku_code", this.sku_code);  
        return localItemObject;
    }

}
