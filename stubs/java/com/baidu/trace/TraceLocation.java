package com.baidu.trace;

/**
 * Stand-in for the Baidu trace (Yingyan) SDK's TraceLocation (com.baidu.lbsyun): an entity's latest
 * position.
 */
public class TraceLocation {

    double latitude;
    double longitude;
    double altitude;
    double radius;
    double speed;
    double direction;
    String time;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getRadius() {
        return radius;
    }

    /** km/h. */
    public double getSpeed() {
        return speed;
    }

    public double getDirection() {
        return direction;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }
}
