/*
 * Carries one goods record with price, stock, limit and flag scalars, a list of
 * PC_PROPERTY_INFO_FOR_FAMILY property entries, and a plain list of activity strings. fromJson
 * reads keys in field order; it fills sku_property through each entry's own fromJson and copies
 * activitys element by element. toJson writes the same keys in the same order, rebuilding both
 * arrays. The two lists are the only fields without @Column.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "GOODS_INFO_FOR_QUERY")
public class GOODS_INFO_FOR_QUERY extends DataBaseModel{

	public ArrayList<PC_PROPERTY_INFO_FOR_FAMILY> sku_property = new ArrayList<PC_PROPERTY_INFO_FOR_FAMILY>();

	@Column(name = "sku_price")
	public double sku_price;  

	@Column(name = "area_code")
	public String area_code;  

	@Column(name = "sales_info")
	public String sales_info;  

	@Column(name = "sku_stock")
	public int sku_stock;  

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

	/**
	 * Filled by appending, never cleared. Each element passes through optString, so a numeric
	 * element 3 is stored as "3" and written back by toJson as the string "3".
	 */
	public ArrayList<String> activitys = new ArrayList<String>();

	@Column(name = "sku_name")
	public String sku_name;  

	@Column(name = "product_code")
	public String product_code;  

	@Column(name = "flag_product")
	public String flag_product;

	@Column(name = "sku_code")
	public String sku_code;  

	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(jsonObject == null){
    		return;
    	}
    	// optJSONArray returns null for an absent or non-array value. In that case the property
    	// list is left untouched and parsing moves on to the scalars.
    	JSONArray sku_propertyArray = jsonObject.optJSONArray("sku_property");
    	if ( sku_propertyArray != null){
    		for (int i = 0; i < sku_propertyArray.length(); i++) {
    			JSONObject item = sku_propertyArray.getJSONObject(i);
    			PC_PROPERTY_INFO_FOR_FAMILY vo = new PC_PROPERTY_INFO_FOR_FAMILY();
    			vo.fromJson(item);
    			this.sku_property.add(vo);
    		}
    	}
    	// An absent or non-numeric sku_price becomes NaN. toJson's put then throws JSONException,
    	// because org.json refuses NaN values.
    	this.sku_price = jsonObject.optDouble("sku_price");  
    	this.area_code = jsonObject.optString("area_code");  
    	this.sales_info = jsonObject.optString("sales_info");  
    	// sku_stock, limit_order_num and sku_num use optInt. An absent key gives 0, "4" gives 4
    	// and "4.6" gives 4.
    	this.sku_stock = jsonObject.optInt("sku_stock");  
    	this.sales_type = jsonObject.optString("sales_type");  
    	this.pic_url = jsonObject.optString("pic_url");  
    	this.limit_order_num = jsonObject.optInt("limit_order_num");  
    	this.flag_stock = jsonObject.optString("flag_stock");  
    	this.sku_num = jsonObject.optInt("sku_num");  
    	JSONArray activitysArray = jsonObject.optJSONArray("activitys");
    	if ( activitysArray != null){
    		for (int i = 0; i < activitysArray.length(); i++) {
    			String item = activitysArray.optString(i);
    			this.activitys.add(item);
    		}
    	}
    	this.sku_name = jsonObject.optString("sku_name");  
    	this.product_code = jsonObject.optString("product_code");  
    	this.flag_product = jsonObject.optString("flag_product");  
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
        localItemObject.put("sku_stock", this.sku_stock);  
        localItemObject.put("sales_type", this.sales_type);  
        localItemObject.put("pic_url", this.pic_url);  
        localItemObject.put("limit_order_num", this.limit_order_num);  
        localItemObject.put("flag_stock", this.flag_stock);  
        localItemObject.put("sku_num", this.sku_num);  
        // The activitys array is written even when the list is empty, so the output then holds an
        // empty array rather than omitting the key. The same holds for sku_property above.
        JSONArray activitysArray = new JSONArray();
        for (int i = 0; i < this.activitys.size(); i++) {
        	String item = this.activitys.get(i);
        	activitysArray.put(item);
        }
        localItemObject.put("activitys", activitysArray);  
        localItemObject.put("sku_name", this.sku_name);  
        localItemObject.put("product_code", this.product_code);  
        localItemObject.put("flag_product", this.flag_product);  
        localItemObject.put("sku_code", this.sku_code);  
        return localItemObject;
    }

}
