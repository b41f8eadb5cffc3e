/*
 * Renders an Android Bundle as one brace-wrapped string of key=value pairs, recursing into nested
 * bundles.
 */
package utils.print;

import android.os.Bundle;

public class BundleFormat{
	
	public static String toString(Bundle bundle){
        StringBuilder builder = new StringBuilder("{");
        Object value;
        for (String key : bundle.keySet()){
            value = bundle.get(key);
            if (value instanceof Bundle){
                // nested bundles are written inline, without their key
                builder.append(toString((Bundle)value));
            }else {
                // Each pair ends with "; ", so a bundle holding a=1 gives {a=1; }, and a null
                // value prints as null.
                builder.append(key).append("=").append(value).append("; ");
            }
        }
        return builder.append("}").toString();
    }
	
}
