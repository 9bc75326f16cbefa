/*
 * Sends a platform string, a ver string and an integer version, moving them between the mapped
 * table fields and JSON with one key per field.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingCheckUpdateApiRequest")
public class com_cmall_newscenter_api_SettingCheckUpdateApiRequest extends  DataBaseModel{

        @Column(name = "platform")
        public String platform;
        @Column(name = "ver")
        public String ver;
        @Column(name = "version")
        public int version;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		// Missing string keys read as empty strings and a missing version
            	        		// as 0; a null input leaves every field as it was.
            	        		this.platform = jsonObject.optString("platform");
            	        		this.ver = jsonObject.optString("ver");
            	        		this.version = jsonObject.optInt("version");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
         {
        // A null platform or ver is dropped from the output, because put removes a key whose value
        // is null.
        localItemObject.put("platform", this.platform);
        	}
         {
        localItemObject.put("ver", this.ver);
        	}
         {
        localItemObject.put("version", this.version);
        	}
        return localItemObject;
    }
}
