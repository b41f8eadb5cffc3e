/*
 * Holds a label's id, name and colour, and can turn them into an org.json object with the keys id,
 * name and color.
 */
package com.cylavik.chehaomai.andr.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelModel {
    public String labelId;
    public String labelName;
    public String color;

    public LabelModel(String labelId, String labelName, String color) {
        this.labelId = labelId;
        this.labelName = labelName;
        this.color = color;
    }

    /**
     * Returns null if any put throws, so callers must handle a null result; with constant keys and
     * String values, put is not expected to throw.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", labelId);
            jsonObject.put("name", labelName);
            jsonObject.put("color", color);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }
}
