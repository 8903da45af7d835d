/*
 * Callback that receives each location fix as longitude, then latitude.
 */
package com.v210.frame;

public abstract interface LocationInterface {

    public abstract void location(double lon, double lat);
}
