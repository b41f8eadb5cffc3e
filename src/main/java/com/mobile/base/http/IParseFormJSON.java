/*
 * Contract for filling an object from JSON text and reporting whether parsing succeeded.
 */
package com.mobile.base.http;

public interface IParseFormJSON {
	public boolean parseFromJSON(String content);
}
