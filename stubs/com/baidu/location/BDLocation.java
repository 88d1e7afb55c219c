/*
 * Stand-in for the Baidu location SDK's fix (outside code no registry serves): the place that the
 * system properties "baidu.location.<field>" name (latitude, longitude, city, province, district,
 * street, streetNumber, addrStr; unset ones are empty). Without "baidu.location.city" the fix has no
 * city, which the app treats as a failed fix.
 */
package com.baidu.location;

public class BDLocation {
    private static String get(String field) {
        return System.getProperty("baidu.location." + field, "");
    }

    private static double getNumber(String field) {
        String value = get(field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    public double getLatitude() {
        return getNumber("latitude");
    }

    public double getLongitude() {
        return getNumber("longitude");
    }

    public String getCity() {
        return get("city");
    }

    public String getProvince() {
        return get("province");
    }

    public String getDistrict() {
        return get("district");
    }

    public String getStreet() {
        return get("street");
    }

    public String getStreetNumber() {
        return get("streetNumber");
    }

    public String getAddrStr() {
        return get("addrStr");
    }
}
