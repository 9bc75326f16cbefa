/*
 * Converts a text string and an integer version to and from JSON under the keys "text" and
 * "version". The two fields are also the columns of the table named in @Table.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingFeedBackApiRequest")
public class com_cmall_newscenter_api_SettingFeedBackApiRequest extends  DataBaseModel{

        @Column(name = "text")
        public String text;
        @Column(name = "version")
        public int version;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		// An absent "text" becomes an empty string and an absent "version"
            	        		// 0; a null input changes neither field.
            	        		this.text = jsonObject.optString("text");
            	        		this.version = jsonObject.optInt("version");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
         {
        // A null text is left out of the output, since put removes a key whose value is null.
        localItemObject.put("text", this.text);
        	}
         {
        localItemObject.put("version", this.version);
        	}
        return localItemObject;
    }
}
