/*
 * Turns a color into a 0–255 grey level and sorts colors by comparing that level with 127.
 */
package com.cylavik.im.ui.base.systembar;

import android.graphics.Color;

public class ColorUtils {
	public static int systemBarColor;

	//颜色转灰度值0~255
	public static int colorToGrey(int color) {
		int blue = Color.blue(color);
		int green = Color.green(color);
		int red = Color.red(color);

		// The weights 38, 75 and 15 add up to 128, so the shift by 7 divides by 128: white
		// (255,255,255) gives 255*128>>7 = 255, and black gives 0.
		return (red * 38 + green * 75 + blue * 15) >> 7;
	}

	//灰度值低于127时返回true
	public static boolean colorIsLight(int color) {
		return colorToGrey(color) < 127;
	}



}
