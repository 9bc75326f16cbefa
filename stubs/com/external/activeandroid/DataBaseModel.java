// Stand-in for the outside ActiveAndroid library's model base class (no registry serves it under this name).
// Only what the Protocol classes use: Serializable, so models travel in Intent extras, and a
// fromJson that subclasses override.
package com.external.activeandroid;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataBaseModel implements Serializable {

    public void fromJson(JSONObject json) throws JSONException {
    }
}
