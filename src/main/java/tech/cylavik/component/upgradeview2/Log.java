/*
 * Thin wrappers over android.util.Log; e() writes at info level and uses the tag as the message
 * too.
 */
package tech.cylavik.component.upgradeview2;

final class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, Throwable ex) {
        android.util.Log.i(tag, tag, ex);
    }
}
