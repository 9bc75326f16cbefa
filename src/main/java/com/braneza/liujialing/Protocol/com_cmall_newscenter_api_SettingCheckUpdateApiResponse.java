/*
 * Holds six flat fields — has_new, resultCode, resultMessage, brief, url and version — and reads
 * and writes each under the JSON key of the same name. There is no nesting; fromJson uses opt
 * getters so absent keys default, and toJson rebuilds the object from the current field values.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingCheckUpdateApiResponse")
public class com_cmall_newscenter_api_SettingCheckUpdateApiResponse extends  DataBaseModel{

        @Column(name = "url")
        public String url;
        /**
         * Unlike the integer version in the request classes, this one is a String read with
         * optString, so a numeric JSON value arrives in its text form.
         */
        @Column(name = "version")
        public String version;
        @Column(name = "has_new")
        public int has_new;
        @Column(name = "brief")
        public String brief;
        @Column(name = "resultCode")
        public long resultCode;
        @Column(name = "resultMessage")
        public String resultMessage;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		// has_new and resultCode default to 0 when absent, the same value
            	        		// an explicit 0 gives.
            	        		this.has_new = jsonObject.optInt("has_new");
            	        		this.resultCode = jsonObject.optLong("resultCode");
            	        		this.resultMessage = jsonObject.optString("resultMessage");
            	        		// A missing brief, url or version reads as an empty string rather
            	        		// than null.
            	        		this.brief = jsonObject.optString("brief");
            	        		this.url = jsonObject.optString("url");
            	        		this.version = jsonObject.optString("version");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
         {
        // Every key is written except string fields holding null, which put drops.
        localItemObject.put("has_new", this.has_new);
        	}
         {
        localItemObject.put("resultCode", this.resultCode);
        	}
         {
        localItemObject.put("resultMessage", this.resultMessage);
        	}
         {
        localItemObject.put("brief", this.brief);
        	}
         {
        localItemObject.put("url", this.url);
        	}
         {
        localItemObject.put("version", this.version);
        	}
        return localItemObject;
    }
}
