/*
 * Collects the URL, the query, form and file parameters, and an optional JSON body for one
 * request; BaseClient reads them through the getters, which return the live maps.
 */
package com.mobile.base.http;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class BaseRequest{
	private String url;
	private HashMap<String, String> getParams = new HashMap<>();
	private HashMap<String, String> postParams = new HashMap<>();
	private HashMap<String, File> fileParams = new HashMap<>();
	public BaseRequest(String url){
		this.url = url;
	}
	public String getRequestUrl(){
		return url;
	}

	public JSONObject jsonObject;
	public void setJsonObject(JSONObject jsonObject){
		this.jsonObject = jsonObject;
	}

	public void putPostParams(String key,String param){
		postParams.put(key, param);
	}
	/**
	 * The numeric overloads store the value as text, for example 2.5 becomes "2.5" and 3.0f
	 * becomes "3.0"; a repeated key replaces the earlier value.
	 */
	public void putPostParams(String key,double param){
		putPostParams(key, ""+param);
	}
	public void putPostParams(String key,int param){
		putPostParams(key, ""+param);
	}
	public void putPostParams(String key,float param){
		putPostParams(key, ""+param);
	}
	public void putPostParams(String key,long param){
		putPostParams(key, ""+param);
	}
	/**
	 * A null value is accepted here but makes every BaseClient send method throw.
	 */
	public void putGetParams(String key,String param){
		getParams.put(key, param);
	}

	public void putFileParams(String key,File file){
		fileParams.put(key,file);
	}
	public HashMap<String, File> getFileParams(){
		return fileParams;
	}

	public HashMap<String, String> postParams(){
		return postParams;
	}
	public HashMap<String, String> getParams(){
		return getParams;
	}

}
