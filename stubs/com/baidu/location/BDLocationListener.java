/* Stand-in for the Baidu location SDK's callback (outside code no registry serves), as the app implements it. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
