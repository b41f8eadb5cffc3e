/*
 * Grey-level helpers used by SystemBarStyleCompat to derive the light flag from a color.
 */
package com.cylavik.im.paysdk.paybase.baseui.systembar;

import android.graphics.Color;

public class ColorUtils {
    public static int systemBarColor;

    public static int colorToGrey(int color) {
        int blue = Color.blue(color);
        int green = Color.green(color);
        int red = Color.red(color);

        // The weights sum to 128, so the shift divides by 128: white gives 32640 >> 7 = 255, and
        // black gives 0.
        return (red * 38 + green * 75 + blue * 15) >> 7;
    }

    public static boolean colorIsLight(int color) {
        return colorToGrey(color) < 127;
    }
}
