/*
 * Returns the context itself as an IScrollable when it implements that interface, and null for a
 * null or any other context.
 */
package com.cylavik.im.ui.base.iscroll;

import android.content.Context;

public class IScrollableHelper {

	public static IScrollable getIScrollable(Context context) {
		if (null == context) {
			return null;
		}

		if (context instanceof IScrollable) {
			return (IScrollable) context;
		}
		return null;
	}
}
