/*
 * Stand-in for the Baidu location SDK: the listener the app registers (see LocationClient).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
