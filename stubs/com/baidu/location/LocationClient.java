/* Stand-in for the Baidu location SDK's client (outside code no registry serves): each request reports the stand-in fix (see BDLocation) at once. */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private BDLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reports synchronously, even before start(); Baidu's client delivers fixes asynchronously,
     * and only once started.
     */
    public void requestLocation() {
        listener.onReceiveLocation(new BDLocation());
    }
}
