/*
 * Stand-in for Luban 1.1 (top.zibin:Luban, not served by Maven Central): the progress of an asynchronous
 * compression.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
