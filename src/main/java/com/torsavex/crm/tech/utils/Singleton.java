package com.torsavex.crm.tech.utils;

/**
 * Lazily created single instance: {@link #get()} calls {@link #create()} once, on first use.
 */
public abstract class Singleton<T> {

    private volatile T mInstance;

    protected abstract T create();

    public final T get() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create();
                }
            }
        }
        return mInstance;
    }
}
