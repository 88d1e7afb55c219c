/* Stand-in for the Baidu location SDK's request options (outside code no registry serves): accepted and not used by the stand-in. */
package com.baidu.location;

public class LocationClientOption {
    /**
     * Baidu's enum also has Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setAddrType(String addrType) {
    }

    public void setProdName(String prodName) {
    }
}
