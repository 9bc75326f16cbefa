/*
 * Holds a response made of several scalar fields plus a nested CHANNEL block, and converts it to
 * and from org.json objects. fromJson reads each key with an org.json default and passes the
 * channel object to CHANNEL's fromJson. toJson writes the same key names back and calls CHANNEL's
 * toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_GetSecurityCodeApiResponse")
public class com_cmall_newscenter_api_GetSecurityCodeApiResponse extends DataBaseModel {

  	@Column(name = "secrityProduct")
  	public String secrityProduct;
  	@Column(name = "testResult")
  	public long testResult;
  	@Column(name = "securityAppCode")
  	public String securityAppCode;
  	@Column(name = "resultCode")
  	public long resultCode;
  	@Column(name = "queries")
  	public int queries;
  	@Column(name = "resultMessage")
  	public String resultMessage;
  	@Column(name = "channel")
  	public CHANNEL channel;
/**
 * Null input leaves every field as it was. Missing string keys give empty strings and missing
 * numeric keys give 0.
 */
public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            secrityProduct = jsonObject.optString("secrityProduct");
            testResult = jsonObject.optLong("testResult");
            securityAppCode = jsonObject.optString("securityAppCode");
            resultCode = jsonObject.optLong("resultCode");
            queries = jsonObject.optInt("queries");
            resultMessage = jsonObject.optString("resultMessage");
            CHANNEL channelObj;
            channelObj = new CHANNEL();
            // When "channel" is absent, null is passed on and channel still receives a new
            // CHANNEL, so it is never null after a non-null parse.
            channelObj.fromJson(jsonObject.optJSONObject("channel"));
                channel = channelObj;
        }
    }

    public JSONObject toJson() throws JSONException{
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("secrityProduct", secrityProduct);
        // testResult and resultCode are written as longs and queries as an int, matching the opt
        // calls that read them.
        localItemObject.put("testResult", testResult);
        localItemObject.put("securityAppCode", securityAppCode);
        localItemObject.put("resultCode", resultCode);
        localItemObject.put("queries", queries);
        localItemObject.put("resultMessage", resultMessage);
        // Omitted only when channel is null, as it is before any non-null parse or when set so in
        // code.
        if(channel != null) {
            localItemObject.put("channel", channel.toJson());
        }
        return localItemObject;
    }
}
