/*
 * Describes a video by two URL strings, a cover string and an integer width and height, copied
 * between JSON and mapped columns under the same key names. Absent strings become empty and absent
 * dimensions zero.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="VIDEO")
public class VIDEO extends DataBaseModel{

	@Column(name = "hd_url")
	public String hd_url;
	@Column(name = "cover")
	public String cover;
	@Column(name = "height")
	public int height;
	@Column(name = "width")
	public int width;
	@Column(name = "ld_url")
	public String ld_url;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			hd_url = jsonObject.optString("hd_url");
			cover = jsonObject.optString("cover");
			height = jsonObject.optInt("height");
			width = jsonObject.optInt("width");
			ld_url = jsonObject.optString("ld_url");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		// Null string fields are dropped from the output by put, while height and width are always
		// written, as zero if unset.
		itemObject.put("hd_url", hd_url);
		itemObject.put("cover", cover);
		itemObject.put("height", height);
		itemObject.put("width", width);
		itemObject.put("ld_url", ld_url);

		return itemObject;
	}

}
