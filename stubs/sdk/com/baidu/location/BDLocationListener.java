// Stand-in for the Baidu location SDK (a device): the callback that receives a fix.
package com.baidu.location;

/**
 * Told of each fix that a {@link LocationClient} delivers, on the main thread.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
