/*
 * Order details returned by the server: consignee name, address and phone, Alipay sign and URL,
 * order code, status and creation time, several money amounts, and a list of per-seller detail
 * entries. fromJson reads each key with an opt getter and builds the seller list by passing every
 * array element to API_ORDER_SELLER_DETAILS_RESULT.fromJson. toJson writes the same keys back and
 * calls toJson on each seller entry. Every field except orderSellerList is @Column mapped.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiOrderDetailsResponse")
public class com_cmall_familyhas_api_ApiOrderDetailsResponse extends DataBaseModel
{
	
	@Column(name = "fullSubtraction")
	public int fullSubtraction;
	@Column(name = "consigneeName")
    public String consigneeName;
	@Column(name = "consigneeAddress")
    public String consigneeAddress;
	@Column(name = "firstFavorable")
    public String firstFavorable;
	@Column(name = "alipaySign")
    public String alipaySign;
	@Column(name = "ifFlashSales")
    public String ifFlashSales;
	@Column(name = "order_code")
    public String order_code;
	@Column(name = "order_status")
    public String order_status;
	/**
	 * The amounts in this class are ints, except order_money, which is a String. Each one is
	 * therefore read with the matching optInt or optString.
	 */
	@Column(name = "due_money")
	public int due_money;
	@Column(name = "alipayUrl")
    public String alipayUrl;
	@Column(name = "consigneeTelephone")
    public String consigneeTelephone;
	@Column(name = "failureTimeReminder")
    public String failureTimeReminder;
	@Column(name = "telephoneSubtraction")
	public int telephoneSubtraction;
	@Column(name = "pay_type")
    public String pay_type;
	@Column(name = "create_time")
	public String create_time;
	@Column(name = "freight")
	public int freight;
	@Column(name = "order_money")
	public String order_money;
	
	/**
	 * This list is not a column. fromJson appends to it without clearing it, so reusing one
	 * instance accumulates seller entries.
	 */
	public ArrayList<API_ORDER_SELLER_DETAILS_RESULT> orderSellerList = new ArrayList<API_ORDER_SELLER_DETAILS_RESULT>();
	
	/**
	 * resultCode is an int here, unlike the long used by the other responses. optInt gives 0 when
	 * the key is missing.
	 */
	@Column(name = "resultCode")
	public int resultCode;
	@Column(name = "resultMessage")
    public String resultMessage;

	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// For absent keys, optInt returns 0 and optString returns an empty string. A missing
        	// amount therefore looks the same as a zero amount.
        	fullSubtraction = jsonObject.optInt("fullSubtraction");
        	consigneeName = jsonObject.optString("consigneeName");
        	consigneeAddress = jsonObject.optString("consigneeAddress");
        	firstFavorable = jsonObject.optString("firstFavorable");
        	alipaySign = jsonObject.optString("alipaySign");
        	JSONArray subItemArray = jsonObject.optJSONArray("orderSellerList");
            if (subItemArray != null)
            {
                for (int i = 0; i < subItemArray.length(); i++)
                {
                    // A non-object element throws JSONException. resultMessage and every field
                    // read after the array then keep their previous values.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    API_ORDER_SELLER_DETAILS_RESULT subItem = new API_ORDER_SELLER_DETAILS_RESULT();
                    subItem.fromJson(subItemObject);
                    orderSellerList.add(subItem);
                }
            }
        	resultMessage = jsonObject.optString("resultMessage");
        	ifFlashSales = jsonObject.optString("ifFlashSales");
        	order_code = jsonObject.optString("order_code");
        	order_status = jsonObject.optString("order_status");
        	due_money = jsonObject.optInt("due_money");
        	alipayUrl = jsonObject.optString("alipayUrl");
        	consigneeTelephone = jsonObject.optString("consigneeTelephone");
        	failureTimeReminder = jsonObject.optString("failureTimeReminder");
        	telephoneSubtraction = jsonObject.optInt("telephoneSubtraction");
        	pay_type = jsonObject.optString("pay_type");
        	resultCode = jsonObject.optInt("resultCode");
        	create_time = jsonObject.optString("create_time");
        	freight = jsonObject.optInt("freight");
        	order_money = jsonObject.optString("order_money");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // Int fields are always written, but null String fields are dropped by put. The output may
        // therefore lack keys that fromJson would read back as empty strings.
        localItemObject.put("fullSubtraction", fullSubtraction);
        localItemObject.put("consigneeName", consigneeName);
        localItemObject.put("consigneeAddress", consigneeAddress);
        localItemObject.put("firstFavorable", firstFavorable);
        localItemObject.put("alipaySign", alipaySign);
        // An empty seller list still produces an empty orderSellerList array rather than no key.
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < orderSellerList.size(); i++)
        {
        	API_ORDER_SELLER_DETAILS_RESULT itemData = orderSellerList.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("orderSellerList", itemJSONArray);
        localItemObject.put("resultMessage", resultMessage);
        localItemObject.put("ifFlashSales", ifFlashSales);
        localItemObject.put("order_code", order_code);
        localItemObject.put("order_status", order_status);
        localItemObject.put("due_money", due_money);
        localItemObject.put("alipayUrl", alipayUrl);
        localItemObject.put("consigneeTelephone", consigneeTelephone);
        localItemObject.put("failureTimeReminder", failureTimeReminder);
        localItemObject.put("telephoneSubtraction", telephoneSubtraction);
        localItemObject.put("pay_type", pay_type);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("create_time", create_time);
        localItemObject.put("freight", freight);
        localItemObject.put("order_money", order_money);
        return localItemObject;
    }
}
