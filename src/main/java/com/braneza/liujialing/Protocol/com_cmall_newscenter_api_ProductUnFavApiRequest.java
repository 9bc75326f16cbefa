/*
 * Converts a request of a product string and an integer version to and from JSON under the keys
 * "product" and "version". The same two fields are the columns of the table named in @Table.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ProductUnFavApiRequest")
public class com_cmall_newscenter_api_ProductUnFavApiRequest extends  DataBaseModel{

        @Column(name = "product")
        public String product;
        @Column(name = "version")
        public int version;

      	@Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
            	        		// With a non-null input, missing keys yield an empty product and
            	        		// version 0; a null input changes nothing.
            	        		this.product = jsonObject.optString("product");
            	        		this.version = jsonObject.optInt("version");
        	}
    }
    
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
         {
        // put drops "product" from the output when the field is null.
        localItemObject.put("product", this.product);
        	}
         {
        localItemObject.put("version", this.version);
        	}
        return localItemObject;
    }
}
