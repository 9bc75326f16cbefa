/*
 * Result of the SKU info call: a nested PRODUCT plus a result code and message. fromJson hands the
 * productDetail object to PRODUCT.fromJson. toJson nests PRODUCT.toJson under the same key and
 * then adds the scalar fields.
 */
package com.braneza.liujialing.shopping.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_familyhas_api_ApiGetSkuInfoResponse")
public class com_cmall_familyhas_api_ApiGetSkuInfoResponse extends DataBaseModel
{
	@Column(name = "productDetail")
	public PRODUCT productDetail;	
	@Column(name = "resultCode")
    public long resultCode;
	@Column(name = "resultMessage")
    public String resultMessage;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
        	// A new PRODUCT is built and assigned even when productDetail is absent, in which case
        	// optJSONObject passes null to PRODUCT.fromJson. After any fromJson call on a non-null
        	// input, the field is therefore non-null.
        	PRODUCT productDetail = new PRODUCT();
        	productDetail.fromJson(jsonObject.optJSONObject("productDetail"));
        	this.productDetail = productDetail;
        	resultCode = jsonObject.optLong("resultCode");
        	resultMessage = jsonObject.optString("resultMessage");
        }
    }
	
	public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        // The field is null only when fromJson never ran on a non-null input and nothing assigned
        // it. The productDetail key is then left out.
        if(productDetail != null)
        {
        	localItemObject.put("productDetail", productDetail.toJson());
        }
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("resultMessage", resultMessage);
        return localItemObject;
    }
}
