/*
 * Stand-in for the support library's Fragment (com.android.support, not on Maven Central): arouter-compiler
 * 1.5.2 looks this type up to tell fragment routes from the others (in an AndroidX build Jetifier renames
 * it); the app's fragments are AndroidX ones and nothing extends this.
 */
package android.support.v4.app;

public class Fragment {
}
