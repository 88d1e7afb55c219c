/*
 * A plain holder of public fields: coordinates and address parts, plus a separate selected
 * position and label.
 */
package com.fennedor.guild.util.loc;

/**
 * 定位结果。The selected* fields start equal to the detected ones.
 */
public class Location {
    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNumber;
    public String addrStr;
    public String name;
    public double selectedLatitude;
    public double selectedLongitude;
    public String selectedName;
    public String selectedAddrStr;
}
