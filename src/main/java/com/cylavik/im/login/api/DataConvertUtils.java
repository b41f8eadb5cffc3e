/*
 * Rewraps a raw JSON response into an object with the string fields code, msg and data, so the
 * Gson adapter always sees one shape.
 */
package com.cylavik.im.login.api;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConvertUtils {

	 public static String decode(String source){
		  JSONObject json ;
		  try {
		   json = new JSONObject(source);
		   // A missing code counts as success ("0"), so a body without one is passed through as
		   // data.
		   String code = json.has("code") ? json.optString("code") : "0";
		   String msg= json.has("msg") ? json.optString("msg") : "-1";
		   // When both keys exist, message wins over msg.
		   msg = json.has("message") ? json.optString("message") : msg;
		   // data carries the whole original text, not a parsed object; for example,
		   // {"code":"0","msg":"ok"} yields data equal to that same string, and any other code
		   // yields data "-1".
		   String data = code.equals("0") ? source : "-1";
		   return createJson(code, msg, data);
		  } catch (JSONException e) {
		   e.printStackTrace();
		  }
		  // A body that is not a JSON object ends up as an empty string.
		  return "";
	 }

	
	 private static String createJson(String code, String msg, String data) {
		  JSONObject result;
		  try {
		   result = new JSONObject();
		   result.put("code", code);
		   result.put("msg", msg);
		   result.put("data", data);
		   return result.toString();
		  } catch (JSONException e) {
		  	e.printStackTrace();
		  }
		  return "";
	 }
	 
	 
}
