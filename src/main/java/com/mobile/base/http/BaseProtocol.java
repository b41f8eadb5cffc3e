/*
 * Parses a response envelope with code, message and data fields, accepts it only when code is 0,
 * and then hands the data text to a subclass.
 */
package com.mobile.base.http;

import android.text.TextUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class BaseProtocol implements IParseFormJSON{
	public int status;
	public static final int SUCCESS = 0;
	public static final int ERROR_OTHER = -100;
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_JSON = 2;

	private String errMessage;
	public String getErrorMessage() {
		// Falls back to a fixed message when the server sent no message.
		if(TextUtils.isEmpty(errMessage))
			return "获取数据失败，请检查网络";
		return errMessage;
	}
	protected String data;
	private Header[] header;

	@Override
	public boolean parseFromJSON(String content) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			// A missing code gives -1, which counts as failure; data keeps the raw text, for
			// example {"id":1} when the data field is an object.
			status = jsonObj.optInt("code", -1);
			errMessage = jsonObj.optString("message");
			data = jsonObj.optString("data");
			if(status!=0)
				return false;
			return parseFromJSONProtocol(data);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	public abstract boolean parseFromJSONProtocol(String content);
}
