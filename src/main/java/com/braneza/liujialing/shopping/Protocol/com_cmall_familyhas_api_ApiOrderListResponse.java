/*
 * One page of the order list: per-seller order entries, the current page, the total page count,
 * and a result code and message. fromJson builds sellerOrderList by passing each array element to
 * API_SELLER_ORDER_LIST_RESULT.fromJson and then reads the scalars. toJson writes the array first
 * and the scalar keys after it. Only the scalars are @Column mapped; the list is not.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiOrderListResponse")
public class com_cmall_familyhas_api_ApiOrderListResponse extends DataBaseModel {
	/**
	 * 订单列表
	 */
	public ArrayList<API_SELLER_ORDER_LIST_RESULT> sellerOrderList = new ArrayList<API_SELLER_ORDER_LIST_RESULT>();

	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;
	/**
	 * 当前页
	 */
	@Column(name = "nowPage")
	public int nowPage;
	/**
	 * 总页数
	 */
	@Column(name = "countPage")
	public int countPage;

	/**
	 * Entries are appended to sellerOrderList without clearing it, so parsing a second page into
	 * the same instance places its entries after the first page's.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	JSONArray subItemArray = jsonObject.optJSONArray("sellerOrderList");
            if (subItemArray != null)
            {
                for (int i = 0; i < subItemArray.length(); i++)
                {
                    // On a non-object element, getJSONObject throws JSONException. The scalars are
                    // read after the loop, so in that case they keep their previous values.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    API_SELLER_ORDER_LIST_RESULT subItem = new API_SELLER_ORDER_LIST_RESULT();
                    subItem.fromJson(subItemObject);
                    sellerOrderList.add(subItem);
                }
            }
        	resultCode = jsonObject.optLong("resultCode");
        	// Missing page numbers read as 0, so a nowPage or countPage of 0 also covers absent
        	// paging data.
        	nowPage = jsonObject.optInt("nowPage");
        	countPage = jsonObject.optInt("countPage");
        	resultMessage = jsonObject.optString("resultMessage");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // An empty list still writes an empty sellerOrderList array rather than leaving out the
        // key.
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < sellerOrderList.size(); i++)
        {
        	API_SELLER_ORDER_LIST_RESULT itemData = sellerOrderList.get(i);
        	JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("sellerOrderList", itemJSONArray);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("nowPage", nowPage);
        localItemObject.put("countPage", countPage);
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
