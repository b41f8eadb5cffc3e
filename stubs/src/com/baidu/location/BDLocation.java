/*
 * Stand-in for the Baidu location SDK: one fix (see LocationClient).
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** "latitude,longitude", or null for none or a malformed one. */
    static BDLocation fromSetting(String setting) {
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        try {
            return parts.length == 2
                    ? new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()))
                    : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
