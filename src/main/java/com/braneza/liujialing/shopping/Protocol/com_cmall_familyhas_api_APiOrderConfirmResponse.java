/*
 * Holds the result of an order confirmation call: several money amounts as doubles, the pay type,
 * a result code and message, and a list of goods entries. fromJson reads each key from a
 * JSONObject and passes every element of the resultGoodsInfo array to
 * GOODS_INFO_FOR_QUERY.fromJson. toJson writes the same keys back, calling toJson on each goods
 * entry. The scalar fields are @Column mapped for DataBaseModel storage, but the goods list is not
 * annotated, so it is not mapped to a column.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_APiOrderConfirmResponse")
public class com_cmall_familyhas_api_APiOrderConfirmResponse extends DataBaseModel
{
	@Column(name = "pay_money")
	public double pay_money;
	@Column(name = "sent_money")
	public double sent_money;
	@Column(name = "pay_type")
	public String pay_type;
	@Column(name = "sub_money")
	public double sub_money;
	/**
	 * fromJson appends to this list without clearing it, so parsing twice into the same instance
	 * keeps the earlier entries ahead of the new ones.
	 */
	public ArrayList<GOODS_INFO_FOR_QUERY> resultGoodsInfo = new ArrayList<GOODS_INFO_FOR_QUERY>();
	@Column(name = "resultCode")
    public long resultCode;
	@Column(name = "cost_money")
	public double cost_money;
	@Column(name = "cash_back")
	public double cash_back;
	@Column(name = "first_cheap")
	public double first_cheap;
	@Column(name = "resultMessage")
    public String resultMessage;
	@Column(name = "phone_money")
	public double phone_money;
    
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// optDouble gives NaN when a key is missing or not numeric. A NaN amount later makes
        	// toJson's put throw JSONException.
        	pay_money = jsonObject.optDouble("pay_money");
        	sent_money = jsonObject.optDouble("sent_money");
        	// A missing pay_type reads as an empty string, not null.
        	pay_type = jsonObject.optString("pay_type");
        	sub_money = jsonObject.optDouble("sub_money");
            JSONArray subItemArray = jsonObject.optJSONArray("resultGoodsInfo");
            if (subItemArray != null)
            {
                for (int i = 0; i < subItemArray.length(); i++)
                {
                    // A non-object element makes getJSONObject throw JSONException, and every
                    // field read after the loop then keeps its previous value.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    GOODS_INFO_FOR_QUERY subItem = new GOODS_INFO_FOR_QUERY();
                    subItem.fromJson(subItemObject);
                    resultGoodsInfo.add(subItem);
                }
            }
            resultCode = jsonObject.optLong("resultCode");
            cost_money = jsonObject.optDouble("cost_money");
            cash_back = jsonObject.optDouble("cash_back");
            first_cheap = jsonObject.optDouble("first_cheap");
            resultMessage = jsonObject.optString("resultMessage");
            phone_money = jsonObject.optDouble("phone_money");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // If pay_type or resultMessage is null, put removes that key instead of writing a null
        // value.
        localItemObject.put("pay_money", pay_money);
        localItemObject.put("sent_money", sent_money);
        localItemObject.put("pay_type", pay_type);
        localItemObject.put("sub_money", sub_money);
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < resultGoodsInfo.size(); i++)
        {
        	GOODS_INFO_FOR_QUERY itemData = resultGoodsInfo.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("resultGoodsInfo", itemJSONArray);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("cost_money", cost_money);
        localItemObject.put("cash_back", cash_back);
        localItemObject.put("first_cheap", first_cheap);
        localItemObject.put("resultMessage", resultMessage);
        localItemObject.put("phone_money", phone_money);
        return localItemObject;
    }
}
