package com.cylavik.im.login.api;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Wraps the response body into {"code": ..., "msg": ..., "data": ...}
 * via {@link DataConvertUtils#decode(String)} before parsing it.
 */
public class DataResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	private final TypeAdapter<T> adapter;

	DataResponseBodyConverter(TypeAdapter<T> adapter) {
		this.adapter = adapter;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		// string() reads and consumes the body, so a response can be converted only once. The
		// adapter parses the rewrapped JSON, not the raw body.
		return adapter.fromJson(DataConvertUtils.decode(value.string()));
	}
}
