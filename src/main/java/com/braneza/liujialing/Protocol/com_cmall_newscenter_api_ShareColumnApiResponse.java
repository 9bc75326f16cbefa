/*
 * Parses and rebuilds a reply that holds a list of COLUMN entries plus a result code and message.
 * fromJson turns each element of the "columns" array into a COLUMN through COLUMN.fromJson, and
 * toJson turns each entry back through COLUMN.toJson. List order is kept in both directions.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ShareColumnApiResponse")
public class com_cmall_newscenter_api_ShareColumnApiResponse extends DataBaseModel {

	public ArrayList<COLUMN> columns = new ArrayList<COLUMN>();
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// If "columns" is absent or is not an array, the list is left as it was.
		JSONArray columnsArray = jsonObject.optJSONArray("columns");
		if (columnsArray != null) {
			for (int i = 0; i < columnsArray.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object. That aborts
				// the parse before resultCode and resultMessage are read.
				JSONObject columnObject = columnsArray.getJSONObject(i);
				COLUMN columnItem0 = new COLUMN();
				columnItem0.fromJson(columnObject);
				// Entries are appended, not replaced: calling fromJson twice on one instance with
				// a two-element array leaves four entries.
				columns.add(columnItem0);
			}
		}
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray columnsJSONArray = new JSONArray();
		for (int i = 0; i < columns.size(); i++) {
			COLUMN columnItem0 = columns.get(i);
			JSONObject columnJSONObject = columnItem0.toJson();
			columnsJSONArray.put(columnJSONObject);
		}
		// The key is always written, as [] when the list is empty.
		localItemObject.put("columns", columnsJSONArray);
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}
}
